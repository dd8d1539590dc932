/*
 * Opens the detail screen for one bean. It builds an explicit intent with FLAG_ACTIVITY_CLEAR_TOP,
 * puts the bean in a bundle under the key "hongbao", and starts the activity for a result with
 * request code 2.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixdevo.mach.android.openpos.bean.HongbaoBean;

class OpenDetailClickListener implements View.OnClickListener {

    final HongbaoListAdapter adapter;
    final HongbaoBean bean;

    OpenDetailClickListener(HongbaoListAdapter adapter, HongbaoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(this.adapter.activity, HongBaoDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // The detail side must read the bean back under this same key.
        bundle.putSerializable("hongbao", bean);
        intent.putExtras(bundle);
        this.adapter.activity.startActivityForResult(intent, 2);
    }

}
