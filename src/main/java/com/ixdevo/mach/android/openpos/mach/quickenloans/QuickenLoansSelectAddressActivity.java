/*
 * Edits the applicant's home address held in the application-wide loan info: province, city, area
 * and a detail line, plus the housing type and how long they have lived there when the default
 * caller opens it. Values are copied from the shared info into both the working fields and the
 * views at start. The region rows open a bottom cities wheel, and the type and time rows open
 * QuickenLoansSelectAddressPropertyActivity and QuickenLoansSelectLiveTimeActivity, whose picks
 * come back through onActivityResult. The shared info is overwritten only when a
 * doQuickenLoansSendCreditAndApply reply reaches handleCommand with code 0, after which the screen
 * closes.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.citiesPicker.CitiesWheelDialog;
import com.ixdevo.mach.android.widget.dataPicker.WheelDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import org.json.JSONException;

public class QuickenLoansSelectAddressActivity extends MyActivity {
    private TopBar topBar;
    private RelativeLayout territoryLayout, territoryLayout2, territoryLayout3;
    TextView territoryText, territoryText2, territoryText3;
    EditText detailAddressEdit;
    private RelativeLayout dateLayout, propertyLayout;
    TextView dateText, propertyText;
    private TextView useLocalAddressText;

    private WheelDialog wheelDialog;
    private CitiesWheelDialog citiesDialog;

    /**
     * Working copy of the address. It starts empty, is overwritten from the shared info in
     * initViews, and is replaced by the use-local-address action; handleCommand writes these
     * values back on success.
     */
    String province = "", city = "", area = "", address = "";
    /**
     * Codes for the housing type and the time lived there, loaded from the shared info and
     * replaced by the codes returned from the two list screens.
     */
    int houseType = 0, liveTime = 0;

    /**
     * Caller mode read from the callFromContact extra. It stays 1 when there are no extras or the
     * key is absent, and 1 shows the full form.
     */
    int callSource = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quicken_loans_application_select_address);
        topBar = findViewById(R.id.topBar);
        topBar.setRightButtonVisible(true);
        topBar.setRightText("保存");
        topBar.setActionListener(new SelectAddressTopBarListener(this));
        if (getIntent().getExtras() != null) {
            this.callSource = getIntent().getExtras().getInt("callFromContact", 1);
        }
        initViews();
        // citiesDialog is shown only from onClick, so it has to exist before the first tap on a
        // region row.
        initWheelDialog();
        initCitiesDialog();
    }

    private void initViews() {
        territoryLayout = findViewById(R.id.quicken_loans_select_address_layout_territory);
        territoryLayout.setOnClickListener(_this);
        territoryLayout2 = findViewById(R.id.quicken_loans_select_address_layout_territory2);
        territoryLayout2.setOnClickListener(_this);
        territoryLayout3 = findViewById(R.id.quicken_loans_select_address_layout_territory3);
        territoryLayout3.setOnClickListener(_this);
        territoryText = findViewById(R.id.quicken_loans_select_address_textView_territory);
        territoryText2 = findViewById(R.id.quicken_loans_select_address_textView_territory2);
        territoryText3 = findViewById(R.id.quicken_loans_select_address_textView_territory3);
        detailAddressEdit = findViewById(R.id.quicken_loans_select_address_editText_detail_address);
        dateLayout = findViewById(R.id.quicken_loans_select_address_layout_date);
        dateLayout.setOnClickListener(_this);
        dateText = findViewById(R.id.quicken_loans_select_address_textView_date);
        propertyLayout = findViewById(R.id.quicken_loans_select_address_layout_property);
        propertyLayout.setOnClickListener(_this);
        propertyText = findViewById(R.id.quicken_loans_select_address_textView_property);

        useLocalAddressText = findViewById(R.id.quicken_loans_select_address_textView_use_local_address);
        useLocalAddressText.setOnClickListener(_this);

        // Any caller other than the default one only edits the address itself
        if (this.callSource != 1) {
            propertyLayout.setVisibility(View.GONE);
            dateLayout.setVisibility(View.GONE);
            useLocalAddressText.setVisibility(View.VISIBLE);
        } else {
            propertyLayout.setVisibility(View.VISIBLE);
            dateLayout.setVisibility(View.VISIBLE);
            useLocalAddressText.setVisibility(View.GONE);
        }

        // The stored street address is read as an array in the order province, city, area, detail,
        // so it needs at least four entries or these reads throw.
        province = myApplication.getQuickenLoansInfo().getAddressStreetAddress()[0];
        city = myApplication.getQuickenLoansInfo().getAddressStreetAddress()[1];
        area = myApplication.getQuickenLoansInfo().getAddressStreetAddress()[2];
        address = myApplication.getQuickenLoansInfo().getAddressStreetAddress()[3];
        houseType = myApplication.getQuickenLoansInfo().getAddressHouseType();
        liveTime = myApplication.getQuickenLoansInfo().getAddressHouseLiveTime();

        territoryText.setText(myApplication.getQuickenLoansInfo().getAddressStreetAddress()[0]);
        territoryText2.setText(myApplication.getQuickenLoansInfo().getAddressStreetAddress()[1]);
        territoryText3.setText(myApplication.getQuickenLoansInfo().getAddressStreetAddress()[2]);
        detailAddressEdit.setText(myApplication.getQuickenLoansInfo().getAddressStreetAddress()[3]);
        // The stored codes index directly into the confirm screen's label arrays, so each must be
        // within that array's bounds; for example, a live-time code of 2 shows houseLiveTimes[2].
        dateText.setText(QuickenLoansApplicationConfirmActivity.houseLiveTimes[myApplication.getQuickenLoansInfo().getAddressHouseLiveTime()]);
        propertyText.setText(QuickenLoansApplicationConfirmActivity.houseTypes[myApplication.getQuickenLoansInfo().getAddressHouseType()]);
    }

    private void initCitiesDialog() {
        // Region picks are delivered to AddressRegionHandler, which is built with this activity.
        this.citiesDialog = new CitiesWheelDialog(_this, new AddressRegionHandler(this));
        Window dialogWindow = this.citiesDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 去掉dialog边框的边框以及标题
        View view = dialogWindow.getDecorView(); // 获取dialog布局
        view.setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
    }

    private void initWheelDialog() {
        // The wheel dialog gets the same bottom-anchored, full-width window setup, and its quick
        // buttons are then hidden.
        this.wheelDialog = new WheelDialog(_this, new AddressDateHandler(this), 2);

        Window dialogWindow = this.wheelDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 去掉dialog边框的边框以及标题
        View view = dialogWindow.getDecorView(); // 获取dialog布局
        view.setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);

        this.wheelDialog.setQuickButtonsVisible(false);
    }

    @Override
    public void onClick(View view) {

        // Rows are told apart by view id; each row that initViews registered with _this arrives
        // here.
        switch (view.getId()) {
            case R.id.quicken_loans_select_address_layout_property:
                // The property and live-time screens are opened with 1 and 2. onActivityResult
                // tells their replies apart by result code: 1 carries the housing type and 2 the
                // live time.
                this.startActivity(QuickenLoansSelectAddressPropertyActivity.class, 1);
                break;
            case R.id.quicken_loans_select_address_layout_date:
                this.startActivity(QuickenLoansSelectLiveTimeActivity.class, 2);
                break;
            // All three region rows open the same cities dialog.
            case R.id.quicken_loans_select_address_layout_territory:
                this.citiesDialog.show();
                break;
            case R.id.quicken_loans_select_address_layout_territory2:
                this.citiesDialog.show();
                break;
            case R.id.quicken_loans_select_address_layout_territory3:
                this.citiesDialog.show();
                break;
            case R.id.quicken_loans_select_address_textView_use_local_address:
                // Only the working fields and views change here; the shared info keeps its old
                // address until a save succeeds.
                address = LocationHelper.getAddress();
                province = LocationHelper.getProvince();
                city = LocationHelper.getCity();
                area = LocationHelper.getArea();

                territoryText.setText(province);
                territoryText2.setText(city);
                territoryText3.setText(area);
                detailAddressEdit.setText(address);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as RESULT_CANCELED when the user backs out, changes nothing
        // and never reads data.
        if (resultCode == 1) {
            houseType = data.getExtras().getInt("houseType");
            propertyText.setText(data.getExtras().getString("strHouseType"));
        } else if (resultCode == 2) {
            liveTime = data.getExtras().getInt("liveTime");
            dateText.setText(data.getExtras().getString("strLiveTime"));
        }
    }

    @Override
    public void handleCommand(ApiResult apiResult) {
        if (apiResult.matchesTag("doQuickenLoansSendCreditAndApply")) {
            PosCommonUtils.dismissProgressDialog();
            // A null or empty reply body is treated as a failed save.
            if (apiResult.getRawResponse() != null && !apiResult.getRawResponse().equals("")) {
                try {
                    // The wrapper is built only to check that the body parses as JSON. A parse
                    // failure lands in the JSONException branch with the generic save-failed
                    // message.
                    new JsonWrapper(apiResult.getRawResponse());
                    if (apiResult.getCode() == 0) {
                        // On code 0 the working fields, not the view contents, become the stored
                        // address, house type and live time, and then the screen closes.
                        myApplication.getQuickenLoansInfo().setAddressStreetAddress(
                                new String[]{
                                        province,
                                        city,
                                        area,
                                        address,
                                });
                        myApplication.getQuickenLoansInfo().setAddressHouseType(this.houseType);
                        myApplication.getQuickenLoansInfo().setAddressHouseLiveTime(this.liveTime);

                        _this.finish();
                    } else {
                        // A nonzero code shows the server's error message and keeps the screen
                        // open for another try.
                        PosCommonUtils.showTitledDialog(_this, apiResult.getErrorMessage());
                    }
                } catch (JSONException e) {
                    PosCommonUtils.showTitledDialog(_this, "保存失败，请重试!");
                    e.printStackTrace();
                }
            } else {
                PosCommonUtils.showTitledDialog(_this, "保存失败，请重试!");
            }
        }
    }
}
