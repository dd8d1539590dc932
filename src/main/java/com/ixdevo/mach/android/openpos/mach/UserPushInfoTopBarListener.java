/*
 * Top bar callbacks for the push message list. The left button finishes the screen, and the right
 * button toggles the static UserPushInfoActivity.editMode. Entering edit mode shows the bottom bar
 * with a grey, non-clickable delete button. Leaving it zeroes checkedCount and hides the bar. Both
 * paths set the adapter on the list again, so the rows redraw for the new mode.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class UserPushInfoTopBarListener implements TopBarListener {
    final UserPushInfoActivity activity;

    UserPushInfoTopBarListener(UserPushInfoActivity activity) {
        this.activity = activity;
    }


    // 点击TopBar左边按钮，关闭界面
    @Override
    public void onLeftClick() {
        // 关闭对应的界面
        activity._this.finish();
    }

    // 点击TopBar右边按钮，切换编辑和完成两种模式
    @Override
    public void onRightClick() {
        // 目前处于非编辑状态
        if (!UserPushInfoActivity.editMode) {
            // 切换到编辑状态，按钮显示"完成"
            UserPushInfoActivity.editMode = true;
            // The right button's label names the action that leaves the current mode, so "完成" is
            // shown while editing.
            activity.topBar.setRightText("完成");
            // 下方底栏处于可见状态
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.deleteButton.setText("删除");
            // 删除按钮默认为置灰
            activity.deleteButton.setBackgroundResource(R.drawable.common_title_button_grey);
            // The delete button starts disabled because nothing is checked yet; the item click
            // listener calls refreshActionButton as items are toggled.
            activity.deleteButton.setClickable(false);
            // 先刷新列表
            activity.adapter.notifyDataSetChanged();
            // Setting the same adapter again makes the list rebuild its rows, so they are redrawn
            // for edit mode.
            activity.listView.setAdapter(activity.adapter);
        } else {
            // 退出编辑状态，按钮显示"编辑"
            UserPushInfoActivity.editMode = false;
            // 将选中的项目数置为0
            activity.checkedCount = 0;
            // checkedCount is zeroed here so that the next edit session starts counting from 0.
            activity.topBar.setRightText("编辑");
            // 下方底栏处于不可见状态
            activity.bottomLayout.setVisibility(View.GONE);
            // The adapter is set again so the rows redraw without the edit-mode state.
            activity.listView.setAdapter(activity.adapter);
        }
    }
}
