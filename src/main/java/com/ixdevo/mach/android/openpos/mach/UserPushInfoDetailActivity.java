/*
 * Shows one pushed news item whose title, text, date and id come from static fields, then syncs
 * read flags in the local user_news table. On create, every stored row is loaded into items, and
 * both rows already flagged 1 and the row whose id equals pushId are marked read; readflag 1 is
 * then written back for each read item. deleteNews removes rows matching pushId from both the
 * table and the list, working from the items loaded at start.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdevo.mach.android.DB.NewsDbHelper;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.UserPushInfoItem;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;

public class UserPushInfoDetailActivity extends MyActivity {
	private TopBar					topBar;
	private TextView                titleView;
	private TextView                contentView;
	private TextView                dateView;
	
	/**
	 * Working item reused by the loop in loadItems; once loading ends it holds the last row read.
	 */
	private UserPushInfoItem		currentItem;
	/**
	 * Filled by loadItems in cursor order and shrunk by deleteNews.
	 */
	private ArrayList<UserPushInfoItem> items = new ArrayList<UserPushInfoItem>();
	private NewsDbHelper			dbHelper;

	/**
	 * These static fields must be filled before the activity is created, because initViews reads
	 * them once; a null value shows as empty text.
	 */
	public static String			pushTitle;
	public static String			pushMessage;
	public static String			pushDate;
	/**
	 * Compared case-insensitively with the text form of each row's integer id.
	 */
	public static String            pushId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_push_info_detail);
        
        // Created before initViews, because loadItems reads through this helper.
        dbHelper = new NewsDbHelper(_this.getApplicationContext());
        
        initViews();
    }

	/**
	 * Attaches UserPushInfoDetailTopBarListener to the top bar, fills the three text views from
	 * the static push fields, and then loads the stored news.
	 */
	public void initViews() {
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new UserPushInfoDetailTopBarListener(this));
		
		titleView	= (TextView) findViewById(R.id.textViewTitle);
		contentView	= (TextView) findViewById(R.id.textViewContent);
		dateView	= (TextView) findViewById(R.id.textViewDate);
		
		titleView.setText(pushTitle);
		contentView.setText(pushMessage);
		dateView.setText(pushDate);
		
		loadItems(0);
	}

	// Loads all stored news; the item currently shown counts as read.
	private void loadItems(int flag) {
		try{
			// The whole table is queried with no filter or sort order, so items follows the
			// database's row order.
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.query("user_news", null, null, null, null, null, null);
			int titleColumn = cursor.getColumnIndex("title");
			int idColumn = cursor.getColumnIndex("id");
			int messageColumn = cursor.getColumnIndex("message");
			int dateColumn 	= cursor.getColumnIndex("createTime");
			int applicationNoColumn = cursor.getColumnIndex("toApplicationNo");
			int isReadedColumn	= cursor.getColumnIndex("readflag");
			
			if(cursor.moveToFirst()){
				do{
					currentItem	= new UserPushInfoItem();
					
					currentItem.title 			= cursor.getString(titleColumn);
					currentItem.message			= cursor.getString(messageColumn);
					currentItem.toApplicationNo	= cursor.getString(applicationNoColumn);
					currentItem.createTime		= cursor.getString(dateColumn);
					// The integer id is turned into text so it can be compared with pushId and
					// passed as a where argument.
					currentItem.id				= String.valueOf(cursor.getInt(idColumn));

					// Only a readflag of exactly 1 counts as read, and any other text is unread.
					if(cursor.getString(isReadedColumn).equalsIgnoreCase("1")){
						currentItem.isReaded	= true;
					}
					else{
						currentItem.isReaded	= false;
					}
					
					// The item on screen is treated as read even when its stored flag is 0, so
					// markAllRead persists it.
					if(currentItem.id.equalsIgnoreCase(pushId)){
						currentItem.isReaded	= true;
					}

					items.add(currentItem);
				}while(cursor.moveToNext());
			}
			// The read handle is closed before markAllRead opens its own writable one.
			cursor.close();
			db.close();
			
			// Runs only if loading succeeded, because an exception anywhere above skips it.
			markAllRead();
			
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Writes readflag 1 for every item held as read, one update per row keyed by id. Rows already
	 * at 1 are written again, and unread items are left untouched.
	 */
	private void markAllRead(){
		UserPushInfoItem		currentItem;
		ContentValues values;
		SQLiteDatabase db = 	dbHelper.getWritableDatabase();
		values = new ContentValues();
		values.put("readflag", "1");
		for(int i=0; i<items.size(); i++){
			currentItem = items.get(i);
			
			if(currentItem.isReaded){
				db.update("user_news", values, "id = ?", new String[] {currentItem.id});
			}
		}
		db.close();
	}
	
	/**
	 * Deletes every item whose id matches pushId from user_news and from items. The index only
	 * advances when nothing was removed, because remove shifts the next item into the current
	 * slot. For example, with ids 3, 7, 7 and pushId 7, index 1 is removed twice and one item
	 * remains.
	 */
	final void deleteNews() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int i = 0;
		while (i < items.size()) {
			UserPushInfoItem item = items.get(i);
	
			if (item.id.equalsIgnoreCase(pushId)) {
				db.delete("user_news", "id = ?", new String[] { item.id });
				items.remove(i);
				continue;
			}
			i++;
		}
		db.close();
	}
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void handleCommand(ApiResult apiResult) {
		
	}
}
