/*
 * Item clicks on the push message list branch on the static editMode flag. In edit mode, a click
 * flips the item's entry in the adapter's static checked map, keeps activity.checkedCount in step,
 * and refreshes the action button. Otherwise it marks the item as read and saves the read flags.
 * It then copies the item's fields into UserPushInfoDetailActivity's static fields and opens that
 * screen.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.View;
import android.widget.AdapterView;

class UserPushInfoItemClickListener implements AdapterView.OnItemClickListener {
    final UserPushInfoActivity activity;

    UserPushInfoItemClickListener(UserPushInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long itemID) {

        // 处于编辑状态
        if (UserPushInfoActivity.editMode) {
            // 将对应项目的选中状态取反
            boolean check;
            // The new checked state is the inverse of the stored one for this position.
            if (!UserPushInfoActivity.PushInfoAdapter.getCheckedMap().get(pos)) {
                check = true;
            } else {
                check = false;
            }
            // 将对应的checked标志置反
            UserPushInfoActivity.PushInfoAdapter.getCheckedMap().put(pos, check);
            // 如果该项处于选中状态
            if (check) {
                // 选中项目增加1
                activity.checkedCount++;
            } else {
                // 否则减少1
                activity.checkedCount--;
                // The count is clamped at zero: an uncheck at count 0 gives -1, which is reset to
                // 0.
                if (activity.checkedCount < 0) {
                    activity.checkedCount = 0;
                }
            }
            // 刷新删除按钮的状态。
            activity.refreshActionButton();
        }
        // 处于非编辑状态
        else {
            // 有效的对应项
            if (pos < activity.items.size()) {
                // Positions at or beyond items.size() are ignored; the item is kept as the
                // activity's currentItem.
                activity.currentItem = activity.items.get(pos);
                // 当未读时更新阅读标志
                if (!activity.currentItem.isReaded) {
                    activity.currentItem.isReaded = true;
                    // The read flags are saved only when an item moves from unread to read, not on
                    // every click.
                    activity.saveReadFlags();
                }
                // 根据项转到详细界面
                UserPushInfoDetailActivity.pushTitle = activity.currentItem.title;
                UserPushInfoDetailActivity.pushMessage = activity.currentItem.message;
                UserPushInfoDetailActivity.pushDate = activity.currentItem.createTime;
                UserPushInfoDetailActivity.pushId = activity.currentItem.id;
                activity.startActivity(UserPushInfoDetailActivity.class);
            }
        }
    }
}
