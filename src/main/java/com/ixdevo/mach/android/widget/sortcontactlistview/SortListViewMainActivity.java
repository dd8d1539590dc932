/*
 * Contact picker screen. It reads phone numbers from the contacts provider and the SIM and files
 * each under the uppercased first letter of the name's pinyin or "#". It then sorts them and shows
 * them in a checkable list with a letter side bar and a search field. Small listener classes
 * receive this activity and work on its package-private fields: listView, adapter, topBar,
 * contacts and checkedCount. The back key and the left bar button cancel, and the right bar button
 * returns the checked contacts.
 */
package com.ixdevo.mach.android.widget.sortcontactlistview;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class SortListViewMainActivity extends MyActivity {
    /**
     * The column order fixes the cursor indices used below: 0 name, 1 number, 2 contact id.
     */
    private static final String[] projection = {Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID};
    ListView listView;
    ContactAdapter adapter;
    TopBar topBar;
    /**
     * Full sorted list; its indices key the adapter's checked map, so its order must not change
     * once the adapter exists.
     */
    List<ContactItem> contacts;
    int checkedCount = 0;

    private SideBar sideBar;
    private TextView dialogText;
    private PinyinHelper pinyinHelper;
    private ClearEditText filterEdit;
    private ContactComparator comparator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_sort_main);
        initViews();
        initData();
    }

    public void initViews() {
        topBar = findViewById(R.id.topBar);

        topBar.setActionListener(new ContactPickerBarListener(this));

        pinyinHelper = PinyinHelper.getInstance();
        comparator = new ContactComparator();

        sideBar = findViewById(R.id.sidrbar);
        dialogText = findViewById(R.id.dialog);
        sideBar.setDialogView(dialogText);
        sideBar.setSelectListener(new SideBarListener(this));

        listView = findViewById(R.id.country_lvcountry);
        listView.setOnItemClickListener(new ItemClickListener(this));
        // Contacts are queried synchronously while onCreate runs.
        contacts = loadContacts();
        // Sorting comes before the adapter is built because checked-map keys are positions in this
        // order.
        Collections.sort(contacts, comparator);
        adapter = new ContactAdapter(this, contacts);
        listView.setAdapter(adapter);

        filterEdit = findViewById(R.id.filter_edit);
        filterEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts like the left bar button and is consumed without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            _this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void initData() {
    }

    private List<ContactItem> loadContacts() {
        List<ContactItem> contacts = new ArrayList<>();
        try {
            ContentResolver cr = _this.getContentResolver();
            // Rows come one per phone number, so a contact with two numbers becomes two list
            // items.
            Cursor cursor = cr.query(Phone.CONTENT_URI, projection, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // 得到手机号码
                    String number = cursor.getString(1);
                    // 当手机号码为空的或者为空字段 跳过,继续下一条记录
                    if (TextUtils.isEmpty(number))
                        continue;
                    // 得到联系人姓名
                    String name = cursor.getString(0);
                    // 得到联系人ID
                    Long contactid = cursor.getLong(2);

                    ContactItem contactItem = new ContactItem();
                    contactItem.setName(name);
                    contactItem.setPhoneNumber(number);

                    // 按姓名首字母分类
                    String sortString = sortLetter(name);
                    // sortLetter gives one character, so only an uppercase letter passes; "#" or a
                    // digit such as "3" files the contact under "#".
                    if (sortString.matches("[A-Z]")) {
                        contactItem.setCatalog(sortString.toUpperCase());
                    } else {
                        contactItem.setCatalog("#");
                    }
                    contacts.add(contactItem);
                }
                cursor.close();
            }

            // 获取sim卡里所有的联系人
            Cursor cursorSim = cr.query(Uri.parse("content://icc/adn"), projection, null, null, null);
            if (cursorSim != null) {
                while (cursorSim.moveToNext()) {
                    // 得到手机号码
                    String number = cursorSim.getString(1);
                    // 当手机号码为空的或者为空字段 跳过,继续下一条记录
                    if (TextUtils.isEmpty(number))
                        continue;
                    // 得到联系人姓名
                    String name = cursorSim.getString(0);

                    ContactItem contactItem = new ContactItem();
                    contactItem.setName(name);
                    contactItem.setPhoneNumber(number);

                    // 按姓名首字母分类
                    String sortString = sortLetter(name);
                    if (sortString.matches("[A-Z]")) {
                        contactItem.setCatalog(sortString.toUpperCase());
                    } else {
                        contactItem.setCatalog("#");
                    }

                    contacts.add(contactItem);
                }
                cursorSim.close();
            }
        } catch (Exception e) {
            // Any failure, including in the SIM query, ends loading and returns whatever was
            // collected so far.
            e.printStackTrace();
        }
        return contacts;
    }

    /**
     * Null or empty names, and names whose pinyin is empty, go under "#"; otherwise the result is
     * the first pinyin character, uppercased.
     */
    private String sortLetter(String name) {
        String pinyin = TextUtils.isEmpty(name) ? "" : pinyinHelper.toPinyin(name);
        return TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
    }

    final void filterContacts(String filterKey) {
        List<ContactItem> valuableContacts = new ArrayList<>();
        if (TextUtils.isEmpty(filterKey)) { // 显示全部
            // An empty key shows the full list itself. Re-sorting it is harmless: it is already in
            // comparator order and the sort is stable, so checked-map keys do not move.
            valuableContacts = contacts;
        } else {
            valuableContacts.clear();
            for (ContactItem contact : contacts) {
                String name = contact.getName();
                // A contact matches when the key occurs anywhere in the name, case sensitively, or
                // begins its pinyin; e.g. "li" is a substring of "Alice" but "Li" is not.
                if (name != null && (name.indexOf(filterKey.toString()) != -1
                        || pinyinHelper.toPinyin(name).startsWith(filterKey.toString()))) {
                    valuableContacts.add(contact);
                }
            }
        }
        Collections.sort(valuableContacts, comparator);
        // Checks survive filtering because the adapter keys them by full-list index.
        adapter.setItems(valuableContacts);
    }

    @Override
    public void handleCommand(ApiResult apiResult) {
    }

    @Override
    public void onClick(View view) {
    }

}
