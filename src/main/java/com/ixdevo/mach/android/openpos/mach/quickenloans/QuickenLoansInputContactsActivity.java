/*
 * Collects three loan contacts, showing one at a time: name, mobile, address and relationship for
 * each, plus ID number and company for the first contact when the applicant is married. The fields
 * are prefilled from the linkman list kept in the application's loan info. Relationship choices
 * come back from SingleSelectActivity as result codes 5 or 6, addresses as result codes 101 to
 * 103, and phone-book picks as RESULT_OK with request codes 1001 to 1003. saveContacts checks all
 * three contacts in order and writes new beans back to the loan info. handleCommand takes the
 * server reply, replaces the stored list and closes the screen. The married flag, read once in
 * onCreate, decides which relation tables and fields are used throughout.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.ContactBean;
import com.ixdevo.mach.android.openpos.bean.QuickenLoansLinkmanBean;
import com.ixdevo.mach.android.openpos.common.SingleSelectActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.ContactCache;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.StringValidator;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the views of all three contacts at once. Which contact is open is tracked only through
 * view visibility, which showItem switches.
 */
public class QuickenLoansInputContactsActivity extends MyActivity {
    /**
     * idCardLayout and companyLayout are looked up inside contact 1's item only, so the ID and
     * company inputs exist for the first contact alone.
     */
    private RelativeLayout contactItem1, contactItem2, contactItem3, idCardLayout,
            companyLayout;
    private EditText phoneEdit1, phoneEdit2, phoneEdit3, idCardEdit, companyEdit, nameEdit1, nameEdit2, nameEdit3;
    /**
     * relationshipLabelN and relationshipValueN are always given the same text. The label sits in
     * the contact's header row, and showItem decides which of the two is visible.
     */
    private TextView addressText1, addressText2, addressText3, relationshipValue1;
    private TextView relationshipLabel1, relationshipLabel2, relationshipLabel3, relationshipValue2, relationshipValue3;
    private Button doInputButton1, doInputButton2, doInputButton3;
    private LinearLayout relationshipLayout1, relationshipLayout2, relationshipLayout3;
    private RelativeLayout contactsLayout1, contactsLayout2, contactsLayout3;
    private RelativeLayout otherRelationLayout1, otherRelationLayout2, otherRelationLayout3;
    private EditText otherRelationEdit1, otherRelationEdit2, otherRelationEdit3;
    /**
     * Overwritten in onCreate before initContactItems runs, so the true default is never what the
     * views are built from.
     */
    private boolean married = true;

    private RelativeLayout addressLayout1, addressLayout2, addressLayout3;
    /**
     * Set to 1, 2 or 3 in onClick just before the relation picker starts. onActivityResult reads
     * it to decide which contact receives the choice; 0 means no relation pick is pending.
     */
    private int pendingRelationIndex = 0;

    Gson gson = new Gson();

    /**
     * One row per contact (0 to 2) with columns province, city, area and detailed address.
     * saveContacts treats a null province cell as no address chosen.
     */
    private String[][] addresses;
    ImageView pickImage1, pickImage2, pickImage3;
    /**
     * Request codes for the phone-book picker, one per contact. They differ from request code 1,
     * which onClick uses for the relation picker.
     */
    private final int contactPickCode1 = 1001;
    private final int contactPickCode2 = 1002;
    private final int contactPickCode3 = 1003;

    private final String logTag = "QuickenLoansInputContactsTag";

    private TopBar topBar;

    /**
     * setContentView must come before any findViewById. married must be set before
     * initContactItems because it decides field visibility and the default relations.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quicken_loans_application_contacts);

        this.topBar = (TopBar) this.findViewById(R.id.topBar);
        this.topBar.setTitle("联系人");
        this.topBar.setRightText("保存");
        this.topBar.setRightButtonVisible(true);
        this.topBar.setActionListener(new QuickenLoansInputContactsTopBarListener(this));

        // Three contacts by four address parts; every cell starts as null until a saved linkman or
        // an address result fills it.
        addresses = new String[3][4];
        // Only a marry value of exactly 1 counts as married; any other value, such as 0 or 2,
        // selects the unmarried tables and hides the ID and company inputs.
        if (myApplication.getQuickenLoansInfo().getMarry() == 1)
            married = true;
        else
            married = false;

        initContactItems();
    }

    private Intent selectIntent;

    /**
     * 检查联系人关系是否在可选列表中，relationShipName[0] 返回该联系人的默认关系 return true：有效的关系
     */
    private boolean validateRelationship(int linkmanIndex, String[] relationShipName) {
        // Starts as valid, so an unexpected index still returns a defined value; each branch below
        // overwrites it.
        boolean isValid = true;
        String[][] linkManRelationsLocal;
        // The married table is linkManRelations and the unmarried one linkManRelationsExtended.
        // Row j of the chosen table lists the names allowed for contact j+1, and onActivityResult
        // uses the same choice.
        if (married) {
            linkManRelationsLocal = SingleSelectActivity.linkManRelations;
        } else {
            linkManRelationsLocal = SingleSelectActivity.linkManRelationsExtended;
        }
        // An index outside 1 to 3 falls back to the first name of row 0 and reports the relation
        // as invalid.
        if (linkmanIndex < 1 || linkmanIndex > 3) {
            relationShipName[0] = linkManRelationsLocal[0][0];
            isValid = false;
        } else {
            if (linkmanIndex == 1) {
                isValid = false;
                for (int j = 0; j < linkManRelationsLocal[0].length; j++) {
                    // The match ignores case and compares against the value text, not the label,
                    // for this contact.
                    if (linkManRelationsLocal[0][j].equalsIgnoreCase(relationshipValue1.getText().toString())) {
                        isValid = true;
                        break;
                    }
                }
            } else if (linkmanIndex == 2) {
                isValid = false;
                for (int j = 0; j < linkManRelationsLocal[1].length; j++) {
                    if (linkManRelationsLocal[1][j].equalsIgnoreCase(relationshipValue2.getText().toString())) {
                        isValid = true;
                        break;
                    }
                }

            } else if (linkmanIndex == 3) {
                isValid = false;
                for (int j = 0; j < linkManRelationsLocal[2].length; j++) {
                    if (linkManRelationsLocal[2][j].equalsIgnoreCase(relationshipValue3.getText().toString())) {
                        isValid = true;
                        break;
                    }
                }
            }
            // The out parameter always receives the first name of the contact's row, whether the
            // match succeeded or not. For example, index 2 with a value text missing from row 1
            // returns false and puts linkManRelationsLocal[1][0] into relationShipName[0].
            relationShipName[0] = linkManRelationsLocal[linkmanIndex - 1][0];
        }

        return isValid;
    }

    /**
     * Maps each accepted contact's name to its phone. isDuplicate checks both keys and values, so
     * no name and no phone may repeat within one save. The field is set to null in onDestroy.
     */
    Map<String, String> addedContacts = new HashMap<String, String>();// 存储已输入的联系人 姓名-手机号

    /**
     * Validates contacts 1, 2 and 3 in that order and stops at the first failure with a dialog and
     * false. The loan info's linkman list is replaced only when all three pass, so a failed save
     * leaves the stored list as it was. Each contact is added to addedContacts right after its own
     * checks pass, so contact 2 is compared with contact 1, and contact 3 with both.
     */
    final boolean saveContacts() {
        // Without clearing, a second save attempt would find contact 1 from the previous attempt
        // in the map and report it as a duplicate of itself.
        addedContacts.clear();// 清空已记录的联系人，用于本次保存的重复判断

        final ArrayList<QuickenLoansLinkmanBean> linkmans = new ArrayList<QuickenLoansLinkmanBean>();
        // The previously stored list, which may be null or shorter than three. Its ids are copied
        // by position into the new beans, so an existing contact keeps its id.
        List<QuickenLoansLinkmanBean> c_linkmans = myApplication.getQuickenLoansInfo().getLinkman();
        String linkman1_name = nameEdit1.getText().toString().trim();
        String linkman1_mobile = phoneEdit1.getText().toString().trim();
        // linkman1_industry holds the text of idCardEdit and is later stored as the identity
        // number.
        String linkman1_industry = idCardEdit.getText().toString().trim();
        String linkman1_company = companyEdit.getText().toString().trim();
        // Only the province cell is checked for the address; the other three parts may still be
        // null.
        if (TextUtils.isEmpty(linkman1_name) || TextUtils.isEmpty(linkman1_mobile) || addresses[0][0] == null) {
            PosCommonUtils.showTitledDialog(_this, "请完善“联系人1”信息");
            return false;
        } else if (!StringValidator.isValidPhone(linkman1_mobile)) {
            PosCommonUtils.showTitledDialog(_this, "“联系人1”手机号有误，请输入11位手机号码");
            return false;
        } else if (isDuplicate(linkman1_name, linkman1_mobile)) {
            // The format argument is the contact number shown in the duplicate message, here 1.
            PosCommonUtils.showTitledDialog(_this, String.format(getString(R.string.quick_loan_contact_hint), 1));
            return false;
        } else
            rememberContact(linkman1_name, linkman1_mobile);

        // With a married applicant, contact 1 also needs an ID number exactly 18 characters long.
        // If ID and company are both empty, the incomplete-contact dialog appears. Otherwise the
        // length is checked: company "X" with an empty ID has length 0, not 18, so the ID format
        // dialog appears. A company alone therefore never passes.
        if (married) {
            if (linkman1_industry.equals("") && linkman1_company.equals("")) {
                PosCommonUtils.showTitledDialog(_this, "请完善“联系人1”信息");
                return false;
            } else if (linkman1_industry.length() != 18) {
                PosCommonUtils.showTitledDialog(_this, "身份证号格式不正确");
                return false;
            }
            QuickenLoansLinkmanBean linkman1 = new QuickenLoansLinkmanBean();
            if (c_linkmans != null && c_linkmans.size() >= 1) {
                linkman1.setId(c_linkmans.get(0).getId());
            }
            // Contact 1's relation code comes from the value text, not the label. Text that
            // matches none of the known names becomes 0.
            linkman1.setRelationship(toRelationCode(relationshipValue1.getText().toString().trim()));
            linkman1.setName(linkman1_name);
            linkman1.setMobile(linkman1_mobile);
            linkman1.setProvince(addresses[0][0]);
            linkman1.setCity(addresses[0][1]);
            linkman1.setArea(addresses[0][2]);
            linkman1.setAddress(addresses[0][3]);
            linkman1.setComapny(linkman1_company);
            linkman1.setIdentityNum(linkman1_industry);
            linkmans.add(linkman1);
        } else {
            QuickenLoansLinkmanBean linkman1 = new QuickenLoansLinkmanBean();
            if (c_linkmans != null && c_linkmans.size() >= 1) {
                linkman1.setId(c_linkmans.get(0).getId());
            }
            linkman1.setRelationship(toRelationCode(relationshipValue1.getText().toString().trim()));
            linkman1.setName(linkman1_name);
            linkman1.setMobile(linkman1_mobile);
            linkman1.setProvince(addresses[0][0]);
            linkman1.setCity(addresses[0][1]);
            linkman1.setArea(addresses[0][2]);
            linkman1.setAddress(addresses[0][3]);
            linkman1.setComapny("");
            linkman1.setIdentityNum("");
            linkmans.add(linkman1);
        }
        // The contact 1 variables are reused for contact 2's name and mobile.
        linkman1_name = nameEdit2.getText().toString().trim();
        linkman1_mobile = phoneEdit2.getText().toString().trim();
        // Contact 2's checks run in this order: relation code 6 with an empty specific relation,
        // then missing name, mobile or province, then a label still showing the placeholder "联系人",
        // then phone format, then duplicates.
        if (toRelationCode(relationshipLabel2.getText().toString().trim()) == 6
                && TextUtils.isEmpty(otherRelationEdit2.getText().toString().trim())) {
            PosCommonUtils.showTitledDialog(_this, "请填写具体关系");
            return false;
        } else if (TextUtils.isEmpty(linkman1_name) || TextUtils.isEmpty(linkman1_mobile) || addresses[1][0] == null) {
            PosCommonUtils.showTitledDialog(_this, "请完善“联系人2”信息");
            return false;
        } else if (relationshipLabel2.getText().toString().trim().equals("联系人")) {
            PosCommonUtils.showTitledDialog(_this, "请选择“联系人2”的关系人");
            return false;
        } else if (!StringValidator.isValidPhone(linkman1_mobile)) {
            PosCommonUtils.showTitledDialog(_this, "“联系人2”手机号有误，请输入11位手机号码");
            return false;
        } else if (isDuplicate(linkman1_name, linkman1_mobile)) {
            PosCommonUtils.showTitledDialog(_this, String.format(getString(R.string.quick_loan_contact_hint), 2));
            return false;
        } else
            rememberContact(linkman1_name, linkman1_mobile);


        QuickenLoansLinkmanBean linkman2 = new QuickenLoansLinkmanBean();
        // Contact 2 takes the id of the second saved entry, which exists only when the old list
        // has at least two items.
        if (c_linkmans != null && c_linkmans.size() >= 2) {
            linkman2.setId(c_linkmans.get(1).getId());
        }
        linkman2.setRelationship(toRelationCode(relationshipLabel2.getText()
                .toString().trim()));
        // relationBak is filled only for code 6; for any other code it is left unset on the new
        // bean.
        if (linkman2.getRelationship() == 6) {
            linkman2.setRelationBak(otherRelationEdit2.getText().toString().trim());
        }
        linkman2.setName(linkman1_name);
        linkman2.setMobile(linkman1_mobile);
        linkman2.setProvince(addresses[1][0]);
        linkman2.setCity(addresses[1][1]);
        linkman2.setArea(addresses[1][2]);
        linkman2.setAddress(addresses[1][3]);
        linkman2.setComapny("");
        linkman2.setIdentityNum("");
        linkmans.add(linkman2);

        // Contact 3 goes through the same checks as contact 2, in the same order, with its own
        // views and address row 2.
        linkman1_name = nameEdit3.getText().toString().trim();
        linkman1_mobile = phoneEdit3.getText().toString().trim();
        if (toRelationCode(relationshipLabel3.getText().toString().trim()) == 6
                && TextUtils.isEmpty(otherRelationEdit3.getText().toString().trim())) {
            PosCommonUtils.showTitledDialog(_this, "请填写具体关系");
            return false;
        } else if (TextUtils.isEmpty(linkman1_name) || TextUtils.isEmpty(linkman1_mobile) || addresses[2][0] == null) {
            PosCommonUtils.showTitledDialog(_this, "请完善“联系人3”信息");
            return false;
        } else if (relationshipLabel3.getText().toString().trim().equals("联系人")) {
            PosCommonUtils.showTitledDialog(_this, "请选择“联系人3”的关系人");
            return false;
        } else if (!StringValidator.isValidPhone(linkman1_mobile)) {
            PosCommonUtils.showTitledDialog(_this, "“联系人3”手机号有误，请输入11位手机号码");
            return false;
        } else if (isDuplicate(linkman1_name, linkman1_mobile)) {
            PosCommonUtils.showTitledDialog(_this, String.format(getString(R.string.quick_loan_contact_hint), 3));
            return false;
        } else
            rememberContact(linkman1_name, linkman1_mobile);


        QuickenLoansLinkmanBean linkman3 = new QuickenLoansLinkmanBean();
        // Contact 3 takes an id only when the old list holds at least three entries.
        if (c_linkmans != null && c_linkmans.size() >= 3) {
            linkman3.setId(c_linkmans.get(2).getId());
        }
        linkman3.setRelationship(toRelationCode(relationshipLabel3.getText()
                .toString().trim()));
        if (linkman3.getRelationship() == 6) {
            linkman3.setRelationBak(otherRelationEdit3.getText().toString().trim());
        }
        linkman3.setName(linkman1_name);
        linkman3.setMobile(linkman1_mobile);
        linkman3.setProvince(addresses[2][0]);
        linkman3.setCity(addresses[2][1]);
        linkman3.setArea(addresses[2][2]);
        linkman3.setAddress(addresses[2][3]);
        linkman3.setComapny("");
        linkman3.setIdentityNum("");

        linkmans.add(linkman3);

        // The only place the stored list is replaced; it always holds exactly three beans in
        // contact order.
        myApplication.getQuickenLoansInfo().setLinkman(linkmans);
        return true;
    }

    /**
     * 初始化3个联系人的视图
     */
    private void initContactItems() {
        // Finds and wires all views, then initRelationViews sets the default relation texts. Next,
        // saved linkmans overwrite addresses, names, phones and relations. Finally
        // validateRelationship resets any contact whose relation is not allowed for the current
        // marital status. An exception during prefill is printed, and the fields filled so far
        // stay as they are.
        contactsLayout1 = (RelativeLayout) findViewById(R.id.quicken_loans_application_contacts_layout_contacts_1);
        contactsLayout2 = (RelativeLayout) findViewById(R.id.quicken_loans_application_contacts_layout_contacts_2);
        contactsLayout3 = (RelativeLayout) findViewById(R.id.quicken_loans_application_contacts_layout_contacts_3);
        // Header rows and input buttons share the activity's onClick, which calls showItem with
        // the matching contact number.
        contactsLayout1.setOnClickListener(_this);
        contactsLayout2.setOnClickListener(_this);
        contactsLayout3.setOnClickListener(_this);
        doInputButton1 = (Button) findViewById(R.id.quicken_loans_application_contacts_button_do_input_1);
        doInputButton2 = (Button) findViewById(R.id.quicken_loans_application_contacts_button_do_input_2);
        doInputButton3 = (Button) findViewById(R.id.quicken_loans_application_contacts_button_do_input_3);
        doInputButton1.setOnClickListener(_this);
        doInputButton1
                .setBackgroundResource(R.drawable.quicken_loans_application_input_asset_list_btn_up_selector);
        doInputButton2.setOnClickListener(_this);
        doInputButton3.setOnClickListener(_this);
        // Only contact 1's item starts visible; items 2 and 3 are GONE until showItem opens them.
        contactItem1 = (RelativeLayout) findViewById(R.id.quicken_loans_application_contacts_item_1);
        contactItem1.setVisibility(View.VISIBLE);
        contactItem2 = (RelativeLayout) findViewById(R.id.quicken_loans_application_contacts_item_2);
        contactItem2.setVisibility(View.GONE);
        contactItem3 = (RelativeLayout) findViewById(R.id.quicken_loans_application_contacts_item_3);
        contactItem3.setVisibility(View.GONE);
        // All three items use the same child ids, so each lookup must go through its item view
        // rather than the activity.
        phoneEdit1 = (EditText) contactItem1
                .findViewById(R.id.quicken_loans_application_contacts_list_item_editText_phoneNum);
        phoneEdit2 = (EditText) contactItem2
                .findViewById(R.id.quicken_loans_application_contacts_list_item_editText_phoneNum);
        phoneEdit3 = (EditText) contactItem3
                .findViewById(R.id.quicken_loans_application_contacts_list_item_editText_phoneNum);
        nameEdit1 = (EditText) contactItem1
                .findViewById(R.id.quicken_loans_application_contacts_list_item_editText_name);
        nameEdit2 = (EditText) contactItem2
                .findViewById(R.id.quicken_loans_application_contacts_list_item_editText_name);
        nameEdit3 = (EditText) contactItem3
                .findViewById(R.id.quicken_loans_application_contacts_list_item_editText_name);
        idCardLayout = (RelativeLayout) contactItem1
                .findViewById(R.id.quicken_loans_application_contacts_list_item_layout_IDCard);
        companyLayout = (RelativeLayout) contactItem1
                .findViewById(R.id.quicken_loans_application_contacts_list_item_layout_company);
        if (married) {
            idCardLayout.setVisibility(View.VISIBLE);
            companyLayout.setVisibility(View.VISIBLE);
        } else {
            idCardLayout.setVisibility(View.GONE);
            companyLayout.setVisibility(View.GONE);
        }
        idCardEdit = (EditText) contactItem1
                .findViewById(R.id.quicken_loans_application_contacts_list_item_editText_IDCard);
        companyEdit = (EditText) contactItem1
                .findViewById(R.id.quicken_loans_application_contacts_list_item_editText_company);

        addressLayout1 = (RelativeLayout) contactItem1
                .findViewById(R.id.quicken_loans_application_contacts_list_item_layout_address);
        // One address listener per contact. onActivityResult fills address row 0, 1 or 2 for
        // result codes 101, 102 or 103.
        addressLayout1.setOnClickListener(new FirstContactAddressListener(this));
        addressLayout2 = (RelativeLayout) contactItem2
                .findViewById(R.id.quicken_loans_application_contacts_list_item_layout_address);
        addressLayout2.setOnClickListener(new SecondContactAddressListener(this));
        addressLayout3 = (RelativeLayout) contactItem3
                .findViewById(R.id.quicken_loans_application_contacts_list_item_layout_address);
        addressLayout3.setOnClickListener(new ThirdContactAddressListener(this));
        addressText1 = (TextView) contactItem1
                .findViewById(R.id.quicken_loans_application_contacts_list_item_textView_show_address);
        addressText2 = (TextView) contactItem2
                .findViewById(R.id.quicken_loans_application_contacts_list_item_textView_show_address);
        addressText3 = (TextView) contactItem3
                .findViewById(R.id.quicken_loans_application_contacts_list_item_textView_show_address);

        // 从通讯录取联系人
        pickImage1 = (ImageView) contactItem1.findViewById(R.id.iv_pickContact);
        pickImage2 = (ImageView) contactItem2.findViewById(R.id.iv_pickContact);
        pickImage3 = (ImageView) contactItem3.findViewById(R.id.iv_pickContact);
        // Each picker image carries its own request code, and onContactPicked uses it to choose
        // the contact to fill.
        pickImage1.setOnClickListener(new PickContactListener(contactPickCode1));
        pickImage2.setOnClickListener(new PickContactListener(contactPickCode2));
        pickImage3.setOnClickListener(new PickContactListener(contactPickCode3));

        otherRelationLayout1 = (RelativeLayout) contactItem1
                .findViewById(R.id.quicken_loans_application_contacts_list_item_layout_other_relation);
        otherRelationLayout2 = (RelativeLayout) contactItem2
                .findViewById(R.id.quicken_loans_application_contacts_list_item_layout_other_relation);
        otherRelationLayout3 = (RelativeLayout) contactItem3
                .findViewById(R.id.quicken_loans_application_contacts_list_item_layout_other_relation);
        // The specific-relation inputs stay hidden until a relation of code 6 is chosen or loaded
        // for contact 2 or 3; contact 1's is never shown by this class.
        otherRelationLayout1.setVisibility(View.GONE);
        otherRelationLayout2.setVisibility(View.GONE);
        otherRelationLayout3.setVisibility(View.GONE);
        otherRelationEdit1 = (EditText) contactItem1
                .findViewById(R.id.quicken_loans_application_contacts_list_item_editText_other_relation);
        otherRelationEdit2 = (EditText) contactItem2
                .findViewById(R.id.quicken_loans_application_contacts_list_item_editText_other_relation);
        otherRelationEdit3 = (EditText) contactItem3
                .findViewById(R.id.quicken_loans_application_contacts_list_item_editText_other_relation);
        // Must run before the prefill below, because that code writes to the relationship views
        // this call looks up.
        initRelationViews();
        try {
            List<QuickenLoansLinkmanBean> linkmans = myApplication.getQuickenLoansInfo()
                    .getLinkman();
            if (linkmans != null) {
                int linkmanSize = linkmans.size();
                // addresses has three rows, so the saved list is expected to hold at most three
                // entries.
                for (int i = 0; i < linkmans.size(); i++) {
                    QuickenLoansLinkmanBean linkman = linkmans.get(i);
                    addresses[i][0] = linkman.getProvince();
                    addresses[i][1] = linkman.getCity();
                    addresses[i][2] = linkman.getArea();
                    addresses[i][3] = linkman.getAddress();
                }
                // Null parts become empty strings before joining. For example, province "P", city
                // null, area "A" and address null give "PA".
                String part1 = addresses[0][0] == null ? "" : addresses[0][0];
                String part2 = addresses[0][1] == null ? "" : addresses[0][1];
                String part3 = addresses[0][2] == null ? "" : addresses[0][2];
                String part4 = addresses[0][3] == null ? "" : addresses[0][3];
                String addressStr_favile = part1 + part2 + part3 + part4;
                if (!TextUtils.isEmpty(addressStr_favile)) {
                    // Removes any literal "null" substrings from the joined text. The text view is
                    // left untouched when all four parts were null.
                    addressStr_favile = addressStr_favile.replaceAll("null", "");
                    addressText1.setText(addressStr_favile);
                }
                part1 = addresses[1][0] == null ? "" : addresses[1][0];
                part2 = addresses[1][1] == null ? "" : addresses[1][1];
                part3 = addresses[1][2] == null ? "" : addresses[1][2];
                part4 = addresses[1][3] == null ? "" : addresses[1][3];
                AppLog.logInfo(logTag, "part1=" + part1
                        + " isnull=" + (addresses[1][0] == null));

                addressStr_favile = part1 + part2 + part3 + part4;
                if (!TextUtils.isEmpty(addressStr_favile)) {
                    addressStr_favile = addressStr_favile.replaceAll("null", "");
                    addressText2.setText(addressStr_favile);
                }
                part1 = addresses[2][0] == null ? "" : addresses[2][0];
                part2 = addresses[2][1] == null ? "" : addresses[2][1];
                part3 = addresses[2][2] == null ? "" : addresses[2][2];
                part4 = addresses[2][3] == null ? "" : addresses[2][3];
                addressStr_favile = part1 + part2 + part3 + part4;
                if (!TextUtils.isEmpty(addressStr_favile)) {
                    addressStr_favile = addressStr_favile.replaceAll("null", "");
                    addressText3.setText(addressStr_favile);
                }
                // Each setter is guarded by the list size, so a list of one entry fills only
                // contact 1.
                if (linkmanSize > 0)
                    nameEdit1.setText(linkmans.get(0).getName());
                if (linkmanSize > 1)
                    nameEdit2.setText(linkmans.get(1).getName());
                if (linkmanSize > 2)
                    nameEdit3.setText(linkmans.get(2).getName());
                if (linkmanSize > 0)
                    phoneEdit1.setText(linkmans.get(0).getMobile());
                if (linkmanSize > 1)
                    phoneEdit2.setText(linkmans.get(1).getMobile());
                if (linkmanSize > 2)
                    phoneEdit3.setText(linkmans.get(2).getMobile());

                // The married default for relationshipValue1 is relationships[1], the unmarried
                // one relationships[2]. Both are overwritten below when a first saved entry
                // exists.
                if (married) {
                    if (linkmanSize > 0) {
                        companyEdit.setText(linkmans.get(0).getComapny());
                        idCardEdit.setText(linkmans.get(0).getIdentityNum());
                    }
                    relationshipValue1.setText(QuickenLoansApplicationConfirmActivity.relationships[1]);
                } else {
                    relationshipValue1.setText(QuickenLoansApplicationConfirmActivity.relationships[2]);
                }
                if (linkmanSize > 0) {
                    // The saved relationship code is used directly as an index into relationships,
                    // so code 0 shows relationships[0].
                    relationshipLabel1
                            .setText(QuickenLoansApplicationConfirmActivity.relationships[linkmans
                                    .get(0).getRelationship()]);
                    relationshipValue1
                            .setText(QuickenLoansApplicationConfirmActivity.relationships[linkmans
                                    .get(0).getRelationship()]);
                }
                if (linkmanSize > 1) {
                    relationshipLabel2
                            .setText(QuickenLoansApplicationConfirmActivity.relationships[linkmans
                                    .get(1).getRelationship()]);
                    relationshipValue2
                            .setText(QuickenLoansApplicationConfirmActivity.relationships[linkmans
                                    .get(1).getRelationship()]);
                    // Code 6 shows contact 2's specific-relation input with the saved relationBak;
                    // any other code hides it.
                    if (linkmans.get(1).getRelationship() == 6) {
                        otherRelationLayout2.setVisibility(View.VISIBLE);
                        otherRelationEdit2.setText(linkmans.get(1)
                                .getRelationBak());
                    } else
                        otherRelationLayout2.setVisibility(View.GONE);
                }
                if (linkmanSize > 2) {
                    relationshipLabel3
                            .setText(QuickenLoansApplicationConfirmActivity.relationships[linkmans
                                    .get(2).getRelationship()]);
                    relationshipValue3
                            .setText(QuickenLoansApplicationConfirmActivity.relationships[linkmans
                                    .get(2).getRelationship()]);
                    if (linkmans.get(2).getRelationship() == 6) {
                        otherRelationLayout3.setVisibility(View.VISIBLE);
                        otherRelationEdit3.setText(linkmans.get(2)
                                .getRelationBak());
                    } else
                        otherRelationLayout3.setVisibility(View.GONE);
                }
                // showItem acts only when item 1 is not already reported as shown by isShown().
                showItem(1);
                // Only element 0 is ever written or read; the array is reused for all three
                // checks.
                String[] relationshipName = new String[5];
                // If contact 1's relation is not in row 0 of the current table, the relation is
                // reset to the row default. The name, phone and displayed address are cleared too,
                // but the addresses row itself keeps its values.
                if (!validateRelationship(1, relationshipName)) {
                    relationshipLabel1.setText(relationshipName[0]);
                    relationshipValue1.setText(relationshipName[0]);
                    addressText1.setText("");
                    nameEdit1.setText("");
                    phoneEdit1.setText("");
                    if (married) {
                        idCardEdit.setVisibility(View.VISIBLE);
                        companyEdit.setVisibility(View.VISIBLE);
                        companyEdit.setText("");
                        idCardEdit.setText("");
                    } else {
                        idCardEdit.setVisibility(View.GONE);
                        companyEdit.setVisibility(View.GONE);
                    }
                }
                // Contacts 2 and 3 are reset the same way, using rows 1 and 2 of the table.
                if (!validateRelationship(2, relationshipName)) {
                    relationshipLabel2.setText(relationshipName[0]);
                    relationshipValue2.setText(relationshipName[0]);
                    addressText2.setText("");
                    nameEdit2.setText("");
                    phoneEdit2.setText("");
                }
                if (!validateRelationship(3, relationshipName)) {
                    relationshipLabel3.setText(relationshipName[0]);
                    relationshipValue3.setText(relationshipName[0]);
                    addressText3.setText("");
                    nameEdit3.setText("");
                    phoneEdit3.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the three relationship rows and their texts and sets the default relations. Married
     * gives relationships[1], [2], [4] to contacts 1 to 3; unmarried gives [2], [4], [5].
     */
    private void initRelationViews() {
        relationshipLayout1 = (LinearLayout) findViewById(R.id.quicken_loans_application_contacts_layout_relationship_1);
        relationshipLayout2 = (LinearLayout) findViewById(R.id.quicken_loans_application_contacts_layout_relationship_2);
        relationshipLayout3 = (LinearLayout) findViewById(R.id.quicken_loans_application_contacts_layout_relationship_3);
        relationshipLayout1.setOnClickListener(_this);
        relationshipLayout2.setOnClickListener(_this);
        relationshipLayout3.setOnClickListener(_this);
        relationshipLabel1 = (TextView) findViewById(R.id.quicken_loans_application_contacts_layout_textview_relationship_1);
        relationshipLabel2 = (TextView) findViewById(R.id.quicken_loans_application_contacts_layout_textview_relationship_2);
        relationshipLabel3 = (TextView) findViewById(R.id.quicken_loans_application_contacts_layout_textview_relationship_3);
        relationshipValue1 = (TextView) findViewById(R.id.quicken_loans_application_contacts_textView_relationship_1);
        relationshipValue2 = (TextView) findViewById(R.id.quicken_loans_application_contacts_textView_relationship_2);
        relationshipValue3 = (TextView) findViewById(R.id.quicken_loans_application_contacts_textView_relationship_3);
        // Contact 1 starts open, so its value text is hidden while the other two contacts' values
        // show.
        relationshipValue1.setVisibility(View.GONE);
        relationshipValue2.setVisibility(View.VISIBLE);
        relationshipValue3.setVisibility(View.VISIBLE);
        if (married) {
            relationshipLabel1
                    .setText(QuickenLoansApplicationConfirmActivity.relationships[1]);
            relationshipValue1
                    .setText(QuickenLoansApplicationConfirmActivity.relationships[1]);
            relationshipLabel2
                    .setText(QuickenLoansApplicationConfirmActivity.relationships[2]);
            relationshipValue2
                    .setText(QuickenLoansApplicationConfirmActivity.relationships[2]);
            relationshipLabel3
                    .setText(QuickenLoansApplicationConfirmActivity.relationships[4]);
            relationshipValue3
                    .setText(QuickenLoansApplicationConfirmActivity.relationships[4]);
        } else {
            relationshipLabel1
                    .setText(QuickenLoansApplicationConfirmActivity.relationships[2]);
            relationshipValue1
                    .setText(QuickenLoansApplicationConfirmActivity.relationships[2]);
            relationshipLabel2
                    .setText(QuickenLoansApplicationConfirmActivity.relationships[4]);
            relationshipValue2
                    .setText(QuickenLoansApplicationConfirmActivity.relationships[4]);
            relationshipLabel3
                    .setText(QuickenLoansApplicationConfirmActivity.relationships[5]);
            relationshipValue3
                    .setText(QuickenLoansApplicationConfirmActivity.relationships[5]);
        }
    }

    /**
     * Dispatches on resultCode rather than requestCode. RESULT_OK means a phone-book pick, and the
     * request code then names the contact. 5 and 6 carry a relation choice, and 101 to 103 carry
     * an address for contacts 1 to 3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:
                if (resultCode == RESULT_OK) {
                    // onContactPicked picks the contact from the request code; request code 1 from
                    // the relation picker matches none of its cases.
                    onContactPicked(requestCode, data);
                }
                break;
            case 5:
                // The chosen name is row pendingRelationIndex-1 at the returned "position". For
                // example, pendingRelationIndex 2 with position 3 gives linkRELATION[1][3]. The
                // table follows the current married flag, not the result code.
                String[][] linkRELATION = married ? SingleSelectActivity.linkManRelations : SingleSelectActivity.linkManRelationsExtended;
                if (pendingRelationIndex == 1) {
                    relationshipLabel1.setText(linkRELATION[pendingRelationIndex - 1][data.getExtras().getInt("position")]);
                    relationshipValue1.setText(linkRELATION[pendingRelationIndex - 1][data.getExtras().getInt("position")]);
                } else if (pendingRelationIndex == 2) {
                    relationshipLabel2.setText(linkRELATION[pendingRelationIndex - 1][data.getExtras().getInt("position")]);
                    relationshipValue2.setText(linkRELATION[pendingRelationIndex - 1][data.getExtras().getInt("position")]);
                    // Only contacts 2 and 3 toggle their specific-relation input; code 6 reveals
                    // it and any other code hides it.
                    if (toRelationCode(linkRELATION[pendingRelationIndex - 1][data.getExtras()
                            .getInt("position")]) == 6) {
                        otherRelationLayout2.setVisibility(View.VISIBLE);
                    } else
                        otherRelationLayout2.setVisibility(View.GONE);
                } else if (pendingRelationIndex == 3) {
                    relationshipLabel3.setText(linkRELATION[pendingRelationIndex - 1][data.getExtras().getInt("position")]);
                    relationshipValue3.setText(linkRELATION[pendingRelationIndex - 1][data.getExtras().getInt("position")]);
                    if (toRelationCode(linkRELATION[pendingRelationIndex - 1][data.getExtras()
                            .getInt("position")]) == 6) {
                        otherRelationLayout3.setVisibility(View.VISIBLE);
                    } else
                        otherRelationLayout3.setVisibility(View.GONE);
                }
                break;
            case 6:
                // Result code 6 is handled exactly like 5: same table choice, same row and
                // position lookup, same toggling.
                String[][] linkRELATION2 = married ? SingleSelectActivity.linkManRelations : SingleSelectActivity.linkManRelationsExtended;
                if (pendingRelationIndex == 1) {
                    relationshipLabel1.setText(linkRELATION2[pendingRelationIndex - 1][data
                            .getExtras().getInt("position")]);
                    relationshipValue1.setText(linkRELATION2[pendingRelationIndex - 1][data
                            .getExtras().getInt("position")]);
                } else if (pendingRelationIndex == 2) {
                    relationshipLabel2.setText(linkRELATION2[pendingRelationIndex - 1][data
                            .getExtras().getInt("position")]);
                    relationshipValue2.setText(linkRELATION2[pendingRelationIndex - 1][data
                            .getExtras().getInt("position")]);
                    if (toRelationCode(linkRELATION2[pendingRelationIndex - 1][data.getExtras()
                            .getInt("position")]) == 6) {
                        otherRelationLayout2.setVisibility(View.VISIBLE);
                    } else
                        otherRelationLayout2.setVisibility(View.GONE);
                } else if (pendingRelationIndex == 3) {
                    relationshipLabel3.setText(linkRELATION2[pendingRelationIndex - 1][data
                            .getExtras().getInt("position")]);
                    relationshipValue3.setText(linkRELATION2[pendingRelationIndex - 1][data
                            .getExtras().getInt("position")]);
                    if (toRelationCode(linkRELATION2[pendingRelationIndex - 1][data.getExtras()
                            .getInt("position")]) == 6) {
                        otherRelationLayout3.setVisibility(View.VISIBLE);
                    } else
                        otherRelationLayout3.setVisibility(View.GONE);
                }
                break;
            // Result code 101 is contact 1's address. "territory" is the display text, and the
            // other four extras fill row 0. The key "provice" must match what the address screen
            // sends.
            case 101:
                addressText1.setText(data.getExtras().getString("territory"));
                addresses[0][0] = data.getExtras().getString("provice");
                addresses[0][1] = data.getExtras().getString("city");
                addresses[0][2] = data.getExtras().getString("area");
                addresses[0][3] = data.getExtras().getString("address");
                break;
            case 102:
                addressText2.setText(data.getExtras().getString("territory"));
                addresses[1][0] = data.getExtras().getString("provice");
                addresses[1][1] = data.getExtras().getString("city");
                addresses[1][2] = data.getExtras().getString("area");
                addresses[1][3] = data.getExtras().getString("address");
                break;
            case 103:
                addressText3.setText(data.getExtras().getString("territory"));
                addresses[2][0] = data.getExtras().getString("provice");
                addresses[2][1] = data.getExtras().getString("city");
                addresses[2][2] = data.getExtras().getString("area");
                addresses[2][3] = data.getExtras().getString("address");
                break;
            // Other result codes, including RESULT_CANCELED, change nothing.
            default:
                break;
        }
    }


    /**
     * Dismisses any open progress dialog before the screen pauses.
     */
    @Override
    protected void onPause() {
        PosCommonUtils.dismissProgressDialog();
        super.onPause();
    }

    /**
     * Relation rows start SingleSelectActivity with request code 1. "callFrom" is 5 when married
     * and 6 otherwise, and "LINK_MAN_NO" is the zero-based contact index. pendingRelationIndex is
     * set first so the result can be routed to the right contact.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quicken_loans_application_contacts_layout_contacts_1:
                showItem(1);
                break;
            case R.id.quicken_loans_application_contacts_layout_relationship_1:
                pendingRelationIndex = 1;
                selectIntent = new Intent(this, SingleSelectActivity.class);
                if (married)
                    selectIntent.putExtra("callFrom", 5);
                else
                    selectIntent.putExtra("callFrom", 6);
                selectIntent.putExtra("LINK_MAN_NO", 0);
                startActivityForResult(selectIntent, 1);
                break;
            case R.id.quicken_loans_application_contacts_button_do_input_1:
                showItem(1);
                break;
            case R.id.quicken_loans_application_contacts_layout_contacts_2:
                showItem(2);
                break;
            case R.id.quicken_loans_application_contacts_layout_relationship_2:
                pendingRelationIndex = 2;
                selectIntent = new Intent(this, SingleSelectActivity.class);
                if (married)
                    selectIntent.putExtra("callFrom", 5);
                else
                    selectIntent.putExtra("callFrom", 6);
                selectIntent.putExtra("LINK_MAN_NO", 1);
                startActivityForResult(selectIntent, 1);
                break;
            case R.id.quicken_loans_application_contacts_button_do_input_2:
                showItem(2);
                break;
            case R.id.quicken_loans_application_contacts_layout_contacts_3:
                showItem(3);
                break;
            case R.id.quicken_loans_application_contacts_layout_relationship_3:
                pendingRelationIndex = 3;
                selectIntent = new Intent(this, SingleSelectActivity.class);
                if (married)
                    selectIntent.putExtra("callFrom", 5);
                else
                    selectIntent.putExtra("callFrom", 6);
                selectIntent.putExtra("LINK_MAN_NO", 2);
                startActivityForResult(selectIntent, 1);
                break;
            case R.id.quicken_loans_application_contacts_button_do_input_3:
                showItem(3);
                break;
            default:
                break;
        }
    }

    /**
     * Opens one contact item and hides the other two. Its input button gets the "up" drawable and
     * the others the "down" drawable. Its relationship row becomes visible, and its value text is
     * hidden while the other values show. Nothing changes if the item is already shown. Any number
     * other than 2 or 3 behaves like 1, except that the default branch leaves the ID and company
     * inputs alone.
     */
    private void showItem(int sequence) {
        switch (sequence) {
            case 1:
                if (!contactItem1.isShown()) {
                    // Toggles the ID and company edit texts themselves; their enclosing layouts
                    // were set once in initContactItems.
                    if (married) {
                        idCardEdit.setVisibility(View.VISIBLE);
                        companyEdit.setVisibility(View.VISIBLE);
                    } else {
                        idCardEdit.setVisibility(View.GONE);
                        companyEdit.setVisibility(View.GONE);
                    }
                    contactItem1.setVisibility(View.VISIBLE);
                    contactItem2.setVisibility(View.GONE);
                    contactItem3.setVisibility(View.GONE);
                    doInputButton1
                            .setBackgroundResource(R.drawable.quicken_loans_application_input_asset_list_btn_up_selector);
                    doInputButton2
                            .setBackgroundResource(R.drawable.quicken_loans_application_input_asset_list_btn_down_selector);
                    doInputButton3
                            .setBackgroundResource(R.drawable.quicken_loans_application_input_asset_list_btn_down_selector);
                    relationshipLayout1.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the hidden rows' space, so the header layout does not shift
                    // when switching contacts.
                    relationshipLayout2.setVisibility(View.INVISIBLE);
                    relationshipLayout3.setVisibility(View.INVISIBLE);
                    relationshipValue1.setVisibility(View.INVISIBLE);
                    relationshipValue2.setVisibility(View.VISIBLE);
                    relationshipValue3.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (!contactItem2.isShown()) {
                    contactItem2.setVisibility(View.VISIBLE);
                    contactItem1.setVisibility(View.GONE);
                    contactItem3.setVisibility(View.GONE);
                    doInputButton2
                            .setBackgroundResource(R.drawable.quicken_loans_application_input_asset_list_btn_up_selector);
                    doInputButton1
                            .setBackgroundResource(R.drawable.quicken_loans_application_input_asset_list_btn_down_selector);
                    doInputButton3
                            .setBackgroundResource(R.drawable.quicken_loans_application_input_asset_list_btn_down_selector);
                    relationshipLayout1.setVisibility(View.INVISIBLE);
                    relationshipLayout2.setVisibility(View.VISIBLE);
                    relationshipLayout3.setVisibility(View.INVISIBLE);
                    relationshipValue1.setVisibility(View.VISIBLE);
                    relationshipValue2.setVisibility(View.INVISIBLE);
                    relationshipValue3.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (!contactItem3.isShown()) {
                    contactItem3.setVisibility(View.VISIBLE);
                    contactItem2.setVisibility(View.GONE);
                    contactItem1.setVisibility(View.GONE);
                    doInputButton3
                            .setBackgroundResource(R.drawable.quicken_loans_application_input_asset_list_btn_up_selector);
                    doInputButton2
                            .setBackgroundResource(R.drawable.quicken_loans_application_input_asset_list_btn_down_selector);
                    doInputButton1
                            .setBackgroundResource(R.drawable.quicken_loans_application_input_asset_list_btn_down_selector);
                    relationshipLayout1.setVisibility(View.INVISIBLE);
                    relationshipLayout2.setVisibility(View.INVISIBLE);
                    relationshipLayout3.setVisibility(View.VISIBLE);
                    relationshipValue1.setVisibility(View.VISIBLE);
                    relationshipValue2.setVisibility(View.VISIBLE);
                    relationshipValue3.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                if (!contactItem1.isShown()) {
                    contactItem1.setVisibility(View.VISIBLE);
                    contactItem2.setVisibility(View.GONE);
                    contactItem3.setVisibility(View.GONE);
                    doInputButton1
                            .setBackgroundResource(R.drawable.quicken_loans_application_input_asset_list_btn_up_selector);
                    doInputButton2
                            .setBackgroundResource(R.drawable.quicken_loans_application_input_asset_list_btn_down_selector);
                    doInputButton3
                            .setBackgroundResource(R.drawable.quicken_loans_application_input_asset_list_btn_down_selector);
                    relationshipLayout1.setVisibility(View.VISIBLE);
                    relationshipLayout2.setVisibility(View.INVISIBLE);
                    relationshipLayout3.setVisibility(View.INVISIBLE);
                    relationshipValue1.setVisibility(View.INVISIBLE);
                    relationshipValue2.setVisibility(View.VISIBLE);
                    relationshipValue3.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Only the "doQuickenLoansSendCreditAndApply" reply is handled. An empty raw response shows a
     * retry dialog, and a non-zero code shows the server's error message. Code 0 shows a toast and
     * replaces the stored linkmans with those under data.linkman. It then sets result 103 and
     * finishes. A parse exception is printed and skips whatever follows it, including finish.
     */
    @Override
    public void handleCommand(ApiResult apiResult) {
        if (apiResult.matchesTag("doQuickenLoansSendCreditAndApply")) {
            PosCommonUtils.dismissProgressDialog();
            if (apiResult.getRawResponse() != null && !apiResult.getRawResponse().equals("")) {
                try {
                    JsonWrapper jsonWrapper = new JsonWrapper(apiResult.getRawResponse());

                    if (apiResult.getCode() == 0) {
                        System.out.println("联系人 上传成功: " + apiResult.getRawResponse());
                        PosCommonUtils.showToast(this, "保存成功");
                        JSONObject jsonData = jsonWrapper.getObject("data");
                        JSONArray jsonLinkMan = jsonData.getJSONArray("linkman");
                        // An empty linkman array keeps the list that saveContacts stored locally.
                        if (jsonLinkMan.length() > 0) {
                            ArrayList<QuickenLoansLinkmanBean> saveLinkMans = new ArrayList<QuickenLoansLinkmanBean>();
                            JSONArray linkList = jsonData.getJSONArray("linkman");
                            for (int i = 0; i < linkList.length(); i++) {
                                String linkmanJson = linkList.getJSONObject(i).toString();
                                // Gson builds each bean from the JSON text of one array element,
                                // so field names must match QuickenLoansLinkmanBean.
                                QuickenLoansLinkmanBean linkman = gson.fromJson(linkmanJson, QuickenLoansLinkmanBean.class);
                                saveLinkMans.add(linkman);
                            }
                            myApplication.getQuickenLoansInfo().setLinkman(saveLinkMans);
                        }
                        setResult(103);
                        _this.finish();
                    } else {
                        PosCommonUtils.showTitledDialog(_this, apiResult.getErrorMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                PosCommonUtils.showTitledDialog(_this, "保存失败，请重试!");
            }
        }
    }

    // 关系名称转换为关系码，未匹配返回0
    private int toRelationCode(String relationStr) {
        // Comparison is exact and case-sensitive against relationships[1] to [6]. For example,
        // text equal to relationships[6] gives 6, which makes the specific-relation input
        // required.
        int relationCode = 0;

        if (relationStr.equals(QuickenLoansApplicationConfirmActivity.relationships[1])) {
            relationCode = 1;
        } else if (relationStr.equals(QuickenLoansApplicationConfirmActivity.relationships[2])) {
            relationCode = 2;
        } else if (relationStr.equals(QuickenLoansApplicationConfirmActivity.relationships[3])) {
            relationCode = 3;
        } else if (relationStr.equals(QuickenLoansApplicationConfirmActivity.relationships[4])) {
            relationCode = 4;
        } else if (relationStr.equals(QuickenLoansApplicationConfirmActivity.relationships[5])) {
            relationCode = 5;
        } else if (relationStr.equals(QuickenLoansApplicationConfirmActivity.relationships[6])) {
            relationCode = 6;
        }
        return relationCode;
    }


    /**
     * Opens the system contact list with ACTION_PICK. The result returns with RESULT_OK and the
     * same request code, which onActivityResult hands to onContactPicked. A failure to start, for
     * example when no app handles the intent, is printed and nothing opens.
     */
    private void launchContactPicker(int requestCodeBySelf) {
        try {
            Intent it = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(it, requestCodeBySelf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the picked contact through ContactCache and fills only the name and normalized
     * mobile of the contact given by the request code. Address and relation are untouched. A null
     * bean is logged and leaves the fields as they were. Any Throwable is printed.
     */
    private void onContactPicked(int requestCodeBySelf, Intent data) {
        try {
            // 取到通讯录内容时的Uri
            Uri contactUri = data.getData();
            ContactBean.Bean contact =
                    ContactCache.getInstance(_this).getContactBean(contactUri);
            if (contact == null) {
                AppLog.logInfo(logTag, "bean is null");
                return;
            }
            // A request code outside 1001 to 1003 matches no case and fills nothing.
            switch (requestCodeBySelf) {
                case contactPickCode1:
                    // 把取到的电话信息填到相应输入框中
                    phoneEdit1.setText(normalizePhone(contact.mobile));
                    nameEdit1.setText(contact.name);
                    break;
                case contactPickCode2:
                    phoneEdit2.setText(normalizePhone(contact.mobile));
                    nameEdit2.setText(contact.name);
                    break;

                case contactPickCode3:
                    phoneEdit3.setText(normalizePhone(contact.mobile));
                    nameEdit3.setText(contact.name);
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes every "-", then every "+86", then every space, wherever they appear. For example,
     * "+86 139-1234-5678" becomes "+86 13912345678", then " 13912345678", then "13912345678". Null
     * or empty input is returned unchanged.
     */
    private String normalizePhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            phone = phone.replace("-", "");
            phone = phone.replace("+86", "");
            phone = phone.replace(" ", "");
        }
        return phone;
    }


    private boolean isDuplicate(String name, String phone) {
        // Returns false only when both name and phone are empty; one non-empty value is still
        // checked.
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(name)) {
            return false;
        }

        boolean duplicate = false;
        // The applicant's name comes from the loan info and the phone from the user info. Either
        // may be empty, which skips that comparison.
        String myName = myApplication.getQuickenLoansInfo().getApplicant();
        String myPhone = myApplication.getUserInfo().getPhoneNumber();
        AppLog.logInfo(logTag, " applicant name=" + myName + " applicant phone=" + myPhone);
        AppLog.logInfo(logTag, " input     name=" + name + " input     phone=" + phone);
        // 如果等于申请人的名字或手机号码，则为重复输入，判定为非法
        if (!TextUtils.isEmpty(name))
            if (!TextUtils.isEmpty(myName) && name.equalsIgnoreCase(myName)) {
                AppLog.logInfo(logTag, "is yourself name ");
                return true;
            } else if (addedContacts.containsKey(name)) {
                AppLog.logInfo(logTag, "contains name= " + name);
                return true;
            }

        if (!TextUtils.isEmpty(phone)) {
            // A phone is a duplicate when it equals the user's phone or any phone already in
            // addedContacts. For example, contact 2 reusing contact 1's number returns true
            // through containsValue.
            if (!TextUtils.isEmpty(myPhone) && phone.equalsIgnoreCase(myPhone)) {
                AppLog.logInfo(logTag, "is yourself myPhone ");
                return true;
            } else if (addedContacts.containsValue(phone)) {
                AppLog.logInfo(logTag, "contains contact= " + phone);
                return true;
            }
        }
        // Stays false, since every duplicate case returns early.
        return duplicate;
    }

    /**
     * Stores the pair only when both parts are non-empty; saveContacts has already checked that,
     * so its calls always store.
     */
    private void rememberContact(String linkManName, String phone) {
        if (!TextUtils.isEmpty(linkManName) && !TextUtils.isEmpty(phone)) {
            AppLog.logInfo(logTag, "add to map");
            addedContacts.put(linkManName, phone);
        }else
            AppLog.logInfo(logTag, "can not add because something is empty");

    }

    /**
     * Binds one request code to a picker image, so a single class serves all three contacts.
     */
    private class PickContactListener implements View.OnClickListener {
        int requestCode;

        public PickContactListener(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View view) {
            launchContactPicker(requestCode);
        }
    }


    /**
     * Clears the reference to the duplicate map once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        addedContacts = null;
    }
}
