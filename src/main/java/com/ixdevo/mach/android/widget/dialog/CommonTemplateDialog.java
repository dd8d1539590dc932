/*
 * Shows a single-choice list of strings in a styled dialog, with a title, an OK button and a
 * return button. The constructor builds checkStates to match items, with only the first entry
 * checked. onCreate inflates the layout, sizes the list container and binds TemplateItemAdapter,
 * which reads checkStates for each row. The scroll, item-click and button listeners each receive
 * this dialog. selectItem moves the check and re-binds the list at the position kept in
 * selectedPosition and selectionOffset.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.listview.XListView;

import java.util.ArrayList;
import java.util.List;

public class CommonTemplateDialog extends Dialog {
	private Button okButton;
	private Button returnButton;
	private LinearLayout listLayout;
	XListView listView;
	private AbsListView.OnScrollListener scrollListener;

	/**
	 * Row index and pixel offset passed to setSelectionFromTop after re-binding, so the list
	 * returns to where it was; both start at 0.
	 */
	int selectionOffset;
	int selectedPosition;
    private int listHeight = 0;
	
    private TextView titleView;
    private TemplateItemAdapter adapter;
    
	 List<String> items;
	 /**
	  * One flag per entry of items, at the same indexes; getView reads it by position, so its size
	  * must stay equal to the number of items.
	  */
	 List<Boolean> checkStates;

	 private Context context;
	 private String title;
	 private String returnText;
	 private String okText;
	 Handler handler;
	 
	public CommonTemplateDialog(Context context, List<String> items, Handler handler, String title, String returnText, String okText, int listHeight) {
		super(context,R.style.commonDialog);  
		scrollListener = new CommonTemplateScrollListener(this);
		
		selectionOffset = 0;
		selectedPosition = 0;
		
		this.listHeight = 0;
		
		this.context = context;
		this.handler = handler;
		this.items = items;
		this.title = title;
		this.returnText = returnText;
		this.okText = okText;
		this.listHeight = listHeight;
		
		checkStates = new ArrayList<Boolean>();
       // Example: three items give [true, false, false], so the first row shows as chosen before
       // any click; an empty list leaves checkStates empty.
       for(int i=0;i<this.items.size();i++)
       {
    	   if(i==0)
    		   checkStates.add(true);
    	   else
    		   checkStates.add(false);
       }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_template_dialog);
		
		okButton = (Button)this.findViewById(R.id.buttonOk);
		if(okButton != null)
		  {
			if(okText!=null&&!okText.equals(""))
			    okButton.setText(okText);
		    okButton.setOnClickListener(new CommonTemplateSendSelectClickListener(this));
		  }
		
		titleView = (TextView)this.findViewById(R.id.common_dialog_title);
		if(title!= null && !title.equals("")  )
		  {
			// Titles longer than 14 characters drop to text size 16 so they fit; a 15-character
			// title shrinks, while a 14-character one keeps the layout's size.
			if (title.length() > 14){
				titleView.setTextSize(16);
			}
		    titleView.setText(title);
		  }
		
		returnButton = (Button)this.findViewById(R.id.buttonReturn);
		if(returnButton != null)
		  {
			if(returnText!=null&&!returnText.equals(""))
			   returnButton.setText(returnText);
			returnButton.setOnClickListener(new CommonTemplateSendClickListener(this));
		  }
		
		
		
		listLayout = (LinearLayout)this.findViewById(R.id.layoutListView);
		
		
		// Zero or a positive value becomes the container height in pixels; negative values,
		// including MATCH_PARENT (-1) and WRAP_CONTENT (-2), keep the height from the layout file.
		if (listHeight >= 0)
		{
			listLayout.getLayoutParams().height = listHeight;
			listLayout.invalidate();
		}
		
		
		listView = (XListView)this.findViewById(R.id.xListView);
		listView.setOnScrollListener(scrollListener);
		adapter = new TemplateItemAdapter(items);
		listView.setAdapter(adapter);
		listView.setRefreshTime("");
		listView.setOnItemClickListener(new CommonTemplateItemClickListener(this));
		
	}
	
	/**
	 * Checks only the row at pos and clears every other flag; for pos 2 over four items the flags
	 * become [false, false, true, false], and a pos out of range clears all. Setting the adapter
	 * again rebuilds the rows and resets the scroll, so the saved position is then restored.
	 */
	final void selectItem(int pos) {

		for (int i = 0; i < checkStates.size(); i++) {
			if (i == pos)
				checkStates.set(i, true);
			else
				checkStates.set(i, false);
		}
		
		listView.setAdapter(adapter);
		listView.setRefreshTime("");
		
		//进行定位
		if(selectedPosition>items.size()-1)
			selectedPosition = 0;
		
		listView.setSelectionFromTop(selectedPosition, selectionOffset);

    }
	
	@Override
	protected void onStop() {
		
	}
	
	 /**
	  * Any exception from showing the window is printed and swallowed, so a failed show leaves the
	  * dialog hidden instead of crashing the caller.
	  */
	 @Override
	    public void show() {
		 try
		 	{
			 super.show();
		 	}
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }
	    }
	 
	 
	 class TemplateItemAdapter extends BaseAdapter {


        private LayoutInflater inflater;

        private List<String> items;

        public TemplateItemAdapter(List<String> items) {
        	this.items = items;
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView,
                            ViewGroup parent) {
           
        	String item = items.get(position);
            final ViewHolder holder;
            // Only new rows are inflated and get their two child views cached in a ViewHolder;
            // recycled rows reuse the holder from their tag, so text and check state must be set
            // on every call.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.common_template_item, null);
                

                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBoxSelect);
                holder.textView = (TextView) convertView.findViewById(R.id.textViewText);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textView.setText(item);
                
            boolean res = checkStates.get(position);
       
            holder.checkBox.setChecked(res);
            

            return convertView;
        }

        private final class ViewHolder {
            private CheckBox checkBox;

            private TextView textView;
           
        }
    }
}
