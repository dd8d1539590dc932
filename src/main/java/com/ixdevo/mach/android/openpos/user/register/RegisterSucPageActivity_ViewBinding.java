/*
 * Binds the success page's two views. Each is found by id, which fails if it is missing, cast to
 * its declared type, and stored in the target's field. Each view is also kept so that unbind can
 * remove its debounced click listener, which calls onViewClicked. unbind clears the target, so a
 * second call throws.
 */
package com.ixdevo.mach.android.openpos.user.register;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ixdevo.mach.android.openpos.R;

public class RegisterSucPageActivity_ViewBinding implements Unbinder {
  private RegisterSucPageActivity target;

  public RegisterSucPageActivity_ViewBinding(RegisterSucPageActivity target, View source) {
    this.target = target;
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.bt_do_next_step, "field 'mBtDoNextStep' and method 'onViewClicked'");//查找id
    target.mBtDoNextStep = butterknife.internal.Utils.castView(view, R.id.bt_do_next_step, "field 'mBtDoNextStep'", Button.class);//绑定类型
    this.nextStepView = view;
    view.setOnClickListener(new NextStepClickListener(this,target));//点击监听

    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_goto_homepage, "field 'mTvGotoHomepage' and method 'onViewClicked'");//查找id
    target.mTvGotoHomepage = butterknife.internal.Utils.castView(view, R.id.tv_goto_homepage, "field 'mTvGotoHomepage'", TextView.class);//绑定类型
    this.homepageView = view;
    view.setOnClickListener(new GotoHomepageClickListener(this,target));//点击监听
  }

  @Override
  public void unbind() {
    RegisterSucPageActivity target = this.target;
    // After the first unbind the target is null, so calling unbind again ends here.
    if (target == null) throw new IllegalStateException("解锁不能为空");
    this.target = null;

    target.mBtDoNextStep = null;
    target.mTvGotoHomepage = null;

    // Removing the listeners drops the views' references to listener objects that hold the
    // activity.
    this.nextStepView.setOnClickListener(null);//解绑this.nextStepView的OnClickListener
    this.nextStepView = null;
    this.homepageView.setOnClickListener(null);//解绑this.homepageView的OnClickListener
    this.homepageView = null;
  }

  private View nextStepView;
  private View homepageView;

}
