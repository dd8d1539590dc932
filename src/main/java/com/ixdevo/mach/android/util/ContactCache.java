/*
 * Reads contact names, phone numbers and emails from the Android contacts provider and memoizes
 * them in a process-wide instance. getContactBean resolves one contact URI: it reads the contact's
 * id and phone flag, walks that contact's phone rows, then gets the email through queryEmail.
 * queryEmail has its own cache keyed by contact id, which getAllContacts also uses when it builds
 * a bean for every phone row in the provider. Neither map is cleared anywhere in this class, so
 * entries last as long as the instance. Without contacts permission the provider queries throw,
 * and both public methods fall back to their catch paths.
 */
package com.ixdevo.mach.android.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.bean.ContactBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactCache {

    private Context context;
    private HashMap<Uri, ContactBean.Bean> beanCache;
    private HashMap<String, String> emailCache;
    private String logTag = "ContactCache";

    private static ContactCache instance;

    private ContactCache(Context context) {
        this.beanCache = new HashMap<>();
        this.emailCache = new HashMap<>();
        // Only the application context is kept, so the long-lived instance does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The context passed on the first call builds the instance; contexts passed later are ignored.
     */
    public static ContactCache getInstance(Context context) {
        if (instance == null) {
            synchronized (ContactCache.class) {
                instance = new ContactCache(context);
            }
        }
        return instance;
    }

    // 获取联系人名字、号码、email
    // 传入联系人标识符返回联系人bean
    public ContactBean.Bean getContactBean(Uri uri) {
        ContactBean.Bean bean = null;
        Cursor cursor;
        String name;
        String photoNumber;
        try {
            // A cached bean is returned without any query, so changes made to the contact after
            // its first lookup are not seen.
            bean = beanCache.get(uri);
            if (bean != null) {
                AppLog.logInfo(logTag, "contact bean is not null");
            } else {
                bean = new ContactBean.Bean();
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                // An empty result makes the next read throw, and that exception, like any other
                // failure in this block, makes the method return null instead of a partial bean.
                cursor.moveToFirst();
                String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                int hasPhoneNumber = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                if (hasPhoneNumber > 0) {
                    cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                    // Each phone row overwrites mobile and name, so for a contact with several
                    // numbers the bean keeps the last row the cursor returns.
                    while (cursor.moveToNext()) {
                        photoNumber = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DATA1));
                        name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        bean.mobile = photoNumber;
                        bean.name = name;
                        AppLog.logInfo(logTag, "mobile=" + photoNumber);
                        AppLog.logInfo(logTag, "name=" + name);
                    }
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
                // The email is looked up whether or not the contact has a phone number. The bean
                // is cached only after every step has succeeded.
                String email = queryEmail(contactId);
                bean.email = email;
                AppLog.logInfo(logTag, "email=" + email);
                beanCache.put(uri, bean);
            }
        } catch (Exception e) {
            return null;
        }
        return bean;
    }

    /**
     * Returns the email for a contact id, checking emailCache first and querying the Email table
     * only on a miss. Each row overwrites both the result and the cache entry, so with several
     * addresses the last row wins. A contact with no email returns null from the map lookup, not
     * "", and nothing is cached, so the provider is queried again on every call. An empty id
     * returns "".
     */
    private String queryEmail(String contactId) {
        Cursor emailCursor;
        String email = "";
        //当contactId为空时默认email为空
        if (TextUtils.isEmpty(contactId)) {
            email = "";
        } else {
            //查缓存
            email = emailCache.get(contactId);
            if (!TextUtils.isEmpty(email)) {
                AppLog.logInfo(logTag, "get email from cache email=" + email);
            } else {
                emailCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=" + contactId, null, null);
                AppLog.logInfo(logTag, "email count=" + emailCursor.getCount());
                while (emailCursor.moveToNext()) {
                    email = emailCursor.getString(emailCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA1));
                    emailCache.put(contactId, email);
                    AppLog.logInfo(logTag, "email=" + email);
                }
                if (!emailCursor.isClosed()) {
                    emailCursor.close();
                }
            }
        }
        return email;
    }

    /**
     * Produces one bean per phone row, so a contact with two numbers appears twice, each time with
     * the same email. It neither reads nor fills beanCache. If an exception occurs partway
     * through, the beans built so far are returned.
     */
    public List<ContactBean.Bean> getAllContacts() {
        Cursor cursor;
        String name;
        String photoNumber;
        List<ContactBean.Bean> contactBeen = new ArrayList<>();
        try {
            // 获取手机联系人
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            //循环获取手机联系人
            while (cursor.moveToNext()) {
                // 获取联系人ID
                String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                // 获取联系人的姓名
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // 获取联系人的电话号码
                photoNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                AppLog.logInfo(logTag, "name=" + name + "photoNumber=" + photoNumber + "contactId=" + contactId);
                // 查询邮箱
                String email = queryEmail(contactId);
                contactBeen.add(new ContactBean.Bean(name, photoNumber, email));
            }
            cursor.close();
            AppLog.logInfo(logTag, "bean count=" + contactBeen.size());
        } catch (Exception e) {
            return contactBeen;
        }
        return contactBeen;
    }

}
