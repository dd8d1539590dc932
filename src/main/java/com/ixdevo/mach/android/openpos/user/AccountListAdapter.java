/*
 * Backs a list widget with account names, where each row shows one bean's user_name in the account
 * row layout. setAccounts either swaps in a new list or, for null, empties the current one;
 * clearAccounts empties it. Both refresh attached views through notifyDataSetChanged.
 */
package com.ixdevo.mach.android.openpos.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.UserNameResponse;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends BaseAdapter
{
    /**
     * Starts as an empty list, so getCount returns 0 before any data arrives. setAccounts replaces
     * this reference with the caller's list rather than copying it, so clearAccounts then empties
     * that same list.
     */
    List<UserNameResponse.UserNameBean> accounts = new ArrayList<UserNameResponse.UserNameBean>();
    Context context;

    public AccountListAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return accounts.size();
    }

    public void setAccounts(List<UserNameResponse.UserNameBean> accounts)
    {
        // A null list empties the current one instead of storing null, which keeps getCount,
        // getItem and getView from dereferencing null.
        if (accounts == null)
        {
            this.accounts.clear();
            notifyDataSetChanged();
        } else
        {
            this.accounts = accounts;
            notifyDataSetChanged();
        }
    }

    public void clearAccounts()
    {
        accounts.clear();
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position)
    {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the row id, so an id identifies a row only until the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        View account;
        account = LayoutInflater.from(context).inflate(R.layout.adapter_account, null);
        ((CustomTextView) account.findViewById(R.id.tv_account)).setText(accounts.get(position).user_name);

        return account;
    }
}
