/*
 * Collects a credit card repayment (card number, holder name, amount, notify mobile and issuing
 * bank), checks it and turns it into a payment order. Bank data sits in parallel arrays loaded
 * once from a saved setting or the built-in list, and selectedBankIndex picks the row used
 * everywhere. submitOrder checks the form, copies the order onto the shared device object and
 * starts the first background request. handleCommand takes that reply and starts a second request,
 * and that reply leads to the confirm dialog. showConfirmDialog reads fields written by both
 * earlier steps, so it only makes sense at the end of that chain.
 */
package com.ixdevo.mach.android.openpos.application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.AppFeeItem;
import com.ixdevo.mach.android.openpos.bean.ApplicationCofirmDialogShowItem;
import com.ixdevo.mach.android.openpos.bean.LeshuaCreateLeposOrderResultBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.ApplicationCommonConfirmDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class InputCreditCardRepaymentInfoActivity extends MyActivity {

    /** The built-in bank list, used when the saved setting is missing or empty. */
    static final String DEFAULT_BANK_CONFIG = "{\"bank_config\":[{\"app_days\":\"00:00-22:00\u63d0\u4ea4\u8fd8\u6b3e\uff0c\u5f53\u5929\u5230\u8d26\n22:00-24:00\u63d0\u4ea4\u8fd8\u6b3e\uff0c\u6b21\u65e5\u5230\u8d26\",\"bank_code\":\"ICBC\",\"bank_name\":\"\u5de5\u5546\u94f6\u884c\",\"card_bin\":\"427010|427018|427019|427020|427029|427030|427039|438125|438126|451804|451810|451811|45806|458071|489734|489735|489736|510529|427062|524091|427064|530970|53098|530990|558360|524047|525498|622210|622211|622212|622213|622214|622220|622223|622225|622229|622230|622231|622232|622233|622234|622235|622237|622215|622239|622240|622245|622224|622238|62451804|62451810|62451811|6245806|62458071|6253098|628288|628286|622206|526836|513685|543098|458441|622246|544210|548943|625929|625930|625114|622159|625021|625022|625932|622171|625931|625113|625928|625914|625925|625921|625926|622158|625917|625922|625934|625933|625920|625924|625017|625018|625019|370246|370248|370249|370267|370247|451871|45807|518750|622200\"},{\"app_days\":\"00:00-09:00\u63d0\u4ea4\u8fd8\u6b3e\uff0c\u5f53\u5929\u5230\u8d26\n09:00-24:00\u63d0\u4ea4\u8fd8\u6b3e\uff0c\u6b21\u65e5\u5230\u8d26\",\"bank_code\":\"CCB\",\"bank_name\":\"\u5efa\u8bbe\u94f6\u884c\",\"card_bin\":\"436728|453242|491031|53242|53243|544033|622707|622725|622728|625955|625956|544887|557080|436718|436745|489592|532450|532458|436738|436748|552801|558895|559051|622168|628266|628366|622708|622166|531693|356895|356896|356899|625964|625965|625966|622381|622675|622676|622677|5453242|5491031|553242|5544033|543582|483591\"},{\"app_days\":\"00:00-14:00\u63d0\u4ea4\u8fd8\u6b3e\uff0c\u5f53\u5929\u5230\u8d26\n14:00-24:00\u63d0\u4ea4\u8fd8\u6b3e\uff0c\u6b21\u65e5\u5230\u8d26(\u5468\u672b\u8282\u5047\u65e5\u987a\u5ef6)\",\"bank_code\":\"BOC\",\"bank_name\":\"\u4e2d\u56fd\u94f6\u884c\",\"card_bin\":\"625908|625910|625909|356833|356835|409665|409666|409668|409669|409670|409671|409672|512315|512316|512411|512412|514957|409667|518378|518379|518474|518475|518476|438088|524865|525745|525746|547766|552742|553131|558868|514958|622752|622753|622755|524864|622757|622758|622759|622760|622761|622762|622763|622756|628388|622754|622764|518377|622765|622788|558869|377677|625905|625906|625907|622750|622751|625145|622789|625140|622346|622347|52574648|42410848|51847648|62275248|62275348|43808888\"},{\"app_days\":\"\u5b9e\u65f6\u5230\u8d26\uff1b\u8bf7\u52ff\u5728\u665a\u4e0a22:00~03:00\u8fdb\u884c\u519c\u884c\u4fe1\u7528\u5361\u8fd8\u6b3e\uff0c\u6b64\u6bb5\u65f6\u95f4\u8fd8\u6b3e\u4f1a\u5bfc\u81f4\u8fd8\u6b3e\u5931\u8d25\uff0c\u8bf7\u5468\u77e5\uff01\n\",\"bank_code\":\"ABC\",\"bank_name\":\"\u519c\u4e1a\u94f6\u884c\",\"card_bin\":\"423758|404119|519412|622830|622820|622837|520083|519413|622836|558730|404118|628268|404117|403361|404120|404121|463758|520082|53591|552599|49102|514027|6349102|6353591|625996|625997|625998|622838\"},{\"app_days\":\"00:00-22:00\u63d0\u4ea4\u8fd8\u6b3e\uff0c\u5f53\u5929\u5230\u8d26\n22:00-24:00\u63d0\u4ea4\u8fd8\u6b3e\uff0c\u6b21\u65e5\u5230\u8d26\",\"bank_code\":\"CMB\",\"bank_name\":\"\u62db\u5546\u94f6\u884c\",\"card_bin\":\"356885|356886|356887|356888|356890|439188|439227|479228|479229|521302|356889|545620|545621|545947|545948|552534|552587|622575|622576|622577|622578|622579|545619|622581|622582|545623|439225|518710|518718|628362|439226|628262|370285|370286|370287|370289|3702873|3702893\"},{\"app_days\":\"00:00-14:00\u63d0\u4ea4\u8fd8\u6b3e\uff0c\u5f53\u5929\u5230\u8d26\n14:00-24:00\u63d0\u4ea4\u8fd8\u6b3e\uff0c\u6b21\u65e5\u5230\u8d26\",\"bank_code\":\"COMM\",\"bank_name\":\"\u4ea4\u901a\u94f6\u884c\",\"card_bin\":\"49104|53783|434910|458123|458124|520169|522964|552853|622250|622251|521899|622254|622255|622256|622257|622253|622284|622656|628216|622252|6649104|955590|955591|955592|955593|6653783|628218|625028|625029|601428|405512|66601428|66405512|622258|622259|622260|622261|400672|888888|622285\"},{\"app_days\":\"\u5b9e\u65f6\u5230\u8d26\",\"bank_code\":\"CMBC\",\"bank_name\":\"\u6c11\u751f\u94f6\u884c\",\"card_bin\":\"545392|545393|545431|545447|356859|356857|407405|421869|421870|421871|512466|356856|528948|552288|622600|622601|622602|517636|622621|628258|556610|622603|464580|464581|523952|545217|553161|356858|622623|625911|625912|625913|35685\"},{\"app_days\":\"00:00-14:00\u63d0\u4ea4\u8fd8\u6b3e\uff0c\u5f53\u5929\u5230\u8d26\n14:00-24:00\u63d0\u4ea4\u8fd8\u6b3e\uff0c\u6b21\u65e5\u5230\u8d26\",\"bank_code\":\"GDB\",\"bank_name\":\"\u5e7f\u53d1\u94f6\u884c\",\"card_bin\":\"406365|406366|428911|436768|436769|436770|487013|491032|491033|491034|491035|491036|491037|491038|436771|518364|520152|520382|541709|541710|548844|552794|493427|622555|622556|622557|622558|622559|622560|528931|558894|625072|625071|628260|628259|685800|6858000|523961|523966|558594|625808|625809\"},{\"app_days\":\"\u5b9e\u65f6\u5230\u8d26\",\"bank_code\":\"PAB\",\"bank_name\":\"\u5e73\u5b89\u94f6\u884c\",\"card_bin\":\"356869|435744|435745|483536|526855|528020|531659|622155|622156|622157|622525|622526|627066|627067|627068|627069|998801|998802|356868|625360|625361|622156|625360|625361|625823|458060\"},{\"app_days\":\"2-3\u4e2a\u5de5\u4f5c\u65e5\uff0c\u8282\u5047\u65e5\u987a\u5ef6\",\"bank_code\":\"SPDB\",\"bank_name\":\"\u6d66\u53d1\u94f6\u884c\",\"card_bin\":\"356851|356852|404738|404739|456418|498451|515672|356850|517650|525998|622177|622277|622519|622520|628222|622500|628221|622176|622276|622228|625993|625957|625958|625971|625970|622116|622117|622252\"},{\"app_days\":\"\u5b9e\u65f6\u5230\u8d26\",\"bank_code\":\"CEB\",\"bank_name\":\"\u5149\u5927\u94f6\u884c\",\"card_bin\":\"356837|356838|356839|356840|406254|481699|486497|524090|543159|622161|622570|622650|425862|622658|406252|622655|628201|628202|622657|622685|622659|622687|437790|303000|622162\"},{\"app_days\":\"2-3\u4e2a\u5de5\u4f5c\u65e5\uff0c\u8282\u5047\u65e5\u987a\u5ef6\",\"bank_code\":\"BOS\",\"bank_name\":\"\u4e0a\u6d77\u94f6\u884c\",\"card_bin\":\"356827|356828|356830|402673|402674|486466|519498|520131|524031|548838|622148|622149|622268|356829|622300|628230|622269|625099|438600\"},{\"app_days\":\"2-3\u4e2a\u5de5\u4f5c\u65e5\uff0c\u8282\u5047\u65e5\u987a\u5ef6\",\"bank_code\":\"NBCB\",\"bank_name\":\"\u5b81\u6ce2\u94f6\u884c\",\"card_bin\":\"512431|622282|622318|520194|622778|628207|622575\"},{\"app_days\":\"2-3\u4e2a\u5de5\u4f5c\u65e5\uff0c\u8282\u5047\u65e5\u987a\u5ef6\",\"bank_code\":\"BOB\",\"bank_name\":\"\u5317\u4eac\u94f6\u884c\",\"card_bin\":\"522001|622163|622853|628203|622851|622852\"},{\"app_days\":\"2-3\u4e2a\u5de5\u4f5c\u65e5\uff0c\u8282\u5047\u65e5\u987a\u5ef6\",\"bank_code\":\"HKB\",\"bank_name\":\"\u6c49\u53e3\u94f6\u884c\",\"card_bin\":\"622566|622567|622625|622626|628200\"},{\"app_days\":\"2-3\u4e2a\u5de5\u4f5c\u65e5\uff0c\u8282\u5047\u65e5\u987a\u5ef6\",\"bank_code\":\"NJCB\",\"bank_name\":\"\u5357\u4eac\u94f6\u884c\",\"card_bin\":\"622303|628242|622595|622596|622903\"},{\"app_days\":\"2-3\u4e2a\u5de5\u4f5c\u65e5\uff0c\u8282\u5047\u65e5\u987a\u5ef6\",\"bank_code\":\"JSB\",\"bank_name\":\"\u6c5f\u82cf\u94f6\u884c\",\"card_bin\":\"622283|628210|62590\"},{\"app_days\":\"2-3\u4e2a\u5de5\u4f5c\u65e5\uff0c\u8282\u5047\u65e5\u987a\u5ef6\",\"bank_code\":\"HZB\",\"bank_name\":\"\u676d\u5dde\u94f6\u884c\",\"card_bin\":\"622286|628236\"},{\"app_days\":\"00:00-07:00\u63d0\u4ea4\u8fd8\u6b3e\uff0c\u5f53\u5929\u5230\u8d26\n07:00-24:00\u63d0\u4ea4\u8fd8\u6b3e\uff0c\u6b21\u65e5\u5230\u8d26\",\"bank_code\":\"SRCB\",\"bank_name\":\"\u4e0a\u6d77\u519c\u5546\u884c\",\"card_bin\":\"622611|622722|628211|625500|625080|550150|532588|556668|552408\"},{\"app_days\":\"\u5b9e\u65f6\u5230\u8d26\",\"bank_code\":\"SDB\",\"bank_name\":\"\u6df1\u53d1\u5c55\u94f6\u884c\",\"card_bin\":\"435744|435745|483536|622525|622526|998801|998802\"},{\"app_days\":\"\u5b9e\u65f6\u5230\u8d26\",\"bank_code\":\"CIB\",\"bank_name\":\"\u5174\u4e1a\u94f6\u884c\",\"card_bin\":\"461982|486493|486494|486861|523036|451289|527414|528057|622901|622902|622922|628212|451290|524070|625960|625961|625962|625963|625084|625085|625086|625087|548738|549633|552398|625082|6250832\"},{\"app_days\":\"\u5b9e\u65f6\u5230\u8d26\",\"bank_code\":\"CITIC\",\"bank_name\":\"\u4e2d\u4fe1\u94f6\u884c\",\"card_bin\":\"376968|376969|376966|400360|403391|403392|404158|404159|404171|404172|404173|404174|404157|433667|433668|433669|514906|403393|520108|433666|558916|622678|622679|622680|622688|622689|628206|556617|628209|518212|628208|356390|356391|356392\"}],\"error_code\":0,\"error_msg\":\"\",\"error_tip\":\"\"}";


    /**
     * The card number, holder name and amount fields. Their trimmed text is copied into the saved*
     * fields in onPause and again in submitOrder.
     */
    EditText cardNoInput;
    EditText cardNameInput;
    EditText amountInput;

    private Button selectBankButton;

    private Button submitButton;
    private Button readmeButton;

    private TextView receiveTimeText;
    private CheckBox readmeCheckBox;
    private TextView feeTipText;

    private ImageView bankImage;

    private TopBar topBar;

    private TextView bankNameText;

    /**
     * Supplies the amount limits for validateFeeAmount and the notify text for the fee tip. After
     * initViews it is never null, because a fallback item is built there when no fee entry exists.
     */
    private AppFeeItem feeItem;

    /**
     * The field for the mobile number that gets the payment notice. It has its own clear icon and
     * clear button.
     */
    EditText receiveMobileInput;
    ImageView clearReceiveMobileImage;
    Button clearReceiveMobileButton;

    /**
     * The mobile number with dashes removed. It is set in submitOrder just before the length
     * check, so it can hold a rejected number, and the confirm dialog shows it.
     */
    private String receiveMobile;

    ApplicationCommonConfirmDialog confirmDialog;

    /**
     * Parallel arrays filled once by loadBankConfig, where entry i of each describes the same
     * bank. cardBinPrefixes[i] holds that bank's accepted card prefixes joined by '|', and
     * appDays[i] is the arrival-time text.
     */
    String[] bankCodes = null;
    private String[] bankNames = null;
    private String[] cardBinPrefixes = null;

    private String[] appDays = null;

    /**
     * Holds one logo resource per bank, in the same order as bankCodes. Only the bank picker
     * screen uses it.
     */
    private int[] bankImageIds = null;

    /**
     * The row of the bank arrays in use. It starts at 0 and is changed by selectBank, which
     * onActivityResult calls with the picker's answer.
     */
    int selectedBankIndex = 0;

    /**
     * The result of submitOrder's prefix check. It is cleared before each check, so it only
     * reflects the latest submission.
     */
    private boolean prefixMatched = false;
    private boolean flagInitial = true;
    boolean flagReset = false;

    /**
     * maskedCardNo keeps the card number with '*' removed but spaces kept, for the confirm dialog.
     * savedCardNo is the same text with spaces also removed once submitOrder has run.
     */
    private String maskedCardNo;
    private String savedCardNo;
    private String savedCardName;
    private String savedAmount;

    /**
     * Each clear button empties its own field. Buttons and icons alike start hidden in initViews.
     */
    ImageView clearCardNoImage;
    Button clearCardNoButton;
    ImageView clearCardNameImage;
    Button clearCardNameButton;
    ImageView clearAmountImage;
    Button clearAmountButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.input_credit_card_repayment_info);

        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setActionListener(new RepaymentTopBarListener(this));

        // initViews must run after setContentView, because it finds every view by id in that
        // layout.
        initViews();
    }

    public void initViews() {
        device.setStoreApplicationID("18"); // 18:信用卡还款

        // When no fee entry exists for application 18, a fallback item is used with lower limit
        // 100, upper limit 1000000 and an empty notify message. Treated as fen like the upper
        // limit below, 1000000 is 10000 yuan, matching the hint's default.
        feeItem = myApplication.getQueryAppFee().getFeeItemByApplicationId("18");
        if (feeItem == null) {
            feeItem = new AppFeeItem();
            feeItem.setLower_limit("100");
            feeItem.setUpper_limit("1000000");
            feeItem.setNotify_msg("");
        }

        cardNoInput = (EditText) findViewById(R.id.editTextInputCardNo);
        cardNameInput = (EditText) findViewById(R.id.editTextInputCardName);
        amountInput = (EditText) findViewById(R.id.editTextInputRepaymentAmount);


        submitButton = (Button) findViewById(R.id.buttonInputCreditCardRepaymentInfo);
        readmeButton = (Button) findViewById(R.id.buttonCreditCardRepaymentReadme);


        receiveTimeText = (TextView) findViewById(R.id.userReciveTime);

        readmeCheckBox = (CheckBox) findViewById(R.id.checkBoxMovieReadme);

        feeTipText = (TextView) findViewById(R.id.textViewFeeTip);

        // This is the default hint figure. It is replaced by the upper limit, parsed as an int of
        // fen and formatted as yuan. If the limit is missing or doesn't parse, the exception is
        // swallowed and 10000 stays.
        String maxAmount = "10000";

        if (feeItem != null) {
            try {
                maxAmount = PosCommonUtils.formatFenToYuan(Integer.parseInt(feeItem.getUpper_limit()));
            } catch (Exception ex) {

            }
        }

        amountInput.setHint("金额不超过" + maxAmount + "元");

        bankImage = (ImageView) findViewById(R.id.imageViewbankImg);
        bankNameText = (TextView) findViewById(R.id.textViewShowBankName);

        selectBankButton = (Button) findViewById(R.id.buttonSelectBank);

        // The activity is the click listener for all six buttons here and in the mobile row;
        // onClick tells them apart by view id.
        selectBankButton.setOnClickListener(this);

        readmeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        clearCardNoButton = (Button) findViewById(R.id.buttonClearInputCardNo);
        clearCardNoButton.setOnClickListener(this);
        clearCardNameButton = (Button) findViewById(R.id.buttonClearInputCardName);
        clearCardNameButton.setOnClickListener(this);
        clearAmountButton = (Button) findViewById(R.id.buttonClearInputRepaymentAmount);
        clearAmountButton.setOnClickListener(this);

        clearCardNoImage = (ImageView) findViewById(R.id.imageViewClearInputCardNo);
        clearCardNameImage = (ImageView) findViewById(R.id.imageViewClearInputCardName);
        clearAmountImage = (ImageView) findViewById(R.id.imageViewClearInputRepaymentAmount);

        // All clear buttons and icons start hidden whatever text the fields hold.
        clearCardNoButton.setVisibility(View.GONE);
        clearCardNameButton.setVisibility(View.GONE);
        clearAmountButton.setVisibility(View.GONE);

        clearCardNoImage.setVisibility(View.GONE);
        clearCardNameImage.setVisibility(View.GONE);
        clearAmountImage.setVisibility(View.GONE);

        prefixMatched = false;
        flagReset = false;

        // Each field gets a watcher that holds this activity. They are attached before
        // restoreInputs, so the text put back there passes through the watchers like typed text.
        cardNoInput.addTextChangedListener(new CreditCardNumberWatcher(this));
        cardNameInput.addTextChangedListener(new RepaymentFieldWatcher(this));
        amountInput.addTextChangedListener(new RepaymentClearWatcher(this));

        receiveMobileInput = (EditText) findViewById(R.id.editTextInputReceiveMobile);

        clearReceiveMobileImage = (ImageView) findViewById(R.id.imageViewClearInputReceiveMobile);
        clearReceiveMobileButton = (Button) findViewById(R.id.buttonClearInputReceiveMobile);
        clearReceiveMobileButton.setOnClickListener(this);

        receiveMobileInput.addTextChangedListener(new RepaymentDashWatcher(this));

        // The order matters. resetBankState fills the bank arrays before selectBank reads them,
        // and restoreInputs runs only after every watcher is in place.
        resetBankState();
        restoreInputs();

        // Focus starts on the card number, the first field submitOrder checks.
        cardNoInput.requestFocus();
    }

    /**
     * Loads the bank arrays, sets the fee tip and selects row 0. The screen therefore opens
     * showing the first configured bank's name, logo and arrival-time text.
     */
    private void resetBankState() {
        int index = 0;
        this.loadBankConfig(index);
        showFeeNotify(index);
        selectBank(index);
    }

    /**
     * save state
     */
    @Override
    public void onPause() {
        super.onPause();

        // These copies live only as long as this activity instance, and restoreInputs writes them
        // back. TextView treats null as empty text, so on a fresh instance, where they are still
        // null, the fields simply stay empty.
        savedCardNo = cardNoInput.getText().toString().trim();
        savedCardName = cardNameInput.getText().toString().trim();
        savedAmount = amountInput.getText().toString().trim();
    }

    /**
     * restore input
     */
    private void restoreInputs() {
        // Called from initViews after the watchers are attached.
        cardNoInput.setText(savedCardNo);
        cardNameInput.setText(savedCardName);
        amountInput.setText(savedAmount);
    }

    /**
     * Checks the form in a fixed order: card number, name, amount, read-me box, amount limits,
     * card prefix against the chosen bank, then mobile. The first failure shows a toast, focuses
     * the field where there is one, and returns. On success the order is written onto device and
     * the repayment order request starts. Any exception is only printed, with no message shown.
     */
    private void submitOrder() {
        try {

            // Hides the soft keyboard from the focused view's window. This is skipped when no view
            // has focus or the view has no window token.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            // The card number is cleaned in two steps. '*' is removed first, and that copy keeps
            // its spaces in maskedCardNo; then spaces are removed. For example, ' 1234 5678 9012 '
            // becomes '1234 5678 9012' for display and '123456789012' for the checks and the
            // request.
            savedCardNo = cardNoInput.getText().toString().trim();
            savedCardNo = savedCardNo.replace("*", "");
            maskedCardNo = savedCardNo;

            savedCardNo = savedCardNo.replace(" ", "");

            if (savedCardNo.length() == 0) {
                PosCommonUtils.showToast(this, getString(R.string.credit_carno_is_null));
                cardNoInput.requestFocus();
                return;
            }

            savedCardName = cardNameInput.getText().toString().trim();

            if (savedCardName.length() == 0) {
                PosCommonUtils.showToast(this, getString(R.string.name_is_null));
                cardNameInput.requestFocus();
                return;
            }

            savedAmount = amountInput.getText().toString().trim();

            if (savedAmount.length() == 0) {
                PosCommonUtils.showToast(this, getString(R.string.amount_is_null));
                amountInput.requestFocus();
                return;
            }

            // The read-me box is checked before the amount limits, so an unticked box is reported
            // even when the amount is also out of range.
            if(!readmeCheckBox.isChecked()){
                PosCommonUtils.showToast(this, getString(R.string.credit_card_repayment_read_me_not_read));
                return;
            }

            // 校验金额
            int checkResult = PosCommonUtils.validateFeeAmount(savedAmount, feeItem);

            // validateFeeAmount compares the amount text with the fee item. Here -1 means a bad
            // format and -2 means outside the limits; any other value is let through.
            if (checkResult == -1) {
                PosCommonUtils.showToast(this, getString(R.string.amount_format_error));
                amountInput.requestFocus();
                return;
            } else if (checkResult == -2) {
                PosCommonUtils.showToast(this, getString(R.string.amount_limit));
                amountInput.requestFocus();
                return;
            }

            // 取得cardbinPrefixes
            String cardBinPrefix = cardBinPrefixes[selectedBankIndex];

            // split takes a regex, so the '|' is escaped to split on the literal bar. For example,
            // '111111|222222' gives two prefixes, and card 2222223333 matches the second.
            String[] cardBinPrefixArray = cardBinPrefix.split("\\|");

            // Each submission checks the number afresh, so a match from an earlier try can't pass
            // another card or bank.
            prefixMatched = false;
            for (String p : cardBinPrefixArray) {
                if (savedCardNo.startsWith(p)) {
                    prefixMatched = true;
                    break;
                }
            }
            
        	// When the field's trimmed text begins with '*', the prefix check is passed whatever
        	// the loop found. Only position 0 counts, so a '*' elsewhere does not do this.
        	if(cardNoInput.getText().toString().trim().indexOf("*") == 0)
        	{
        		prefixMatched = true;
        	}
        	
            
            if (!prefixMatched) {
                // 如果银行信用卡还款暂不支持cardNo开头的卡号
                String cardnoStart = savedCardNo;

                // The message quotes at most the first six digits. '4270101234' is quoted as
                // '427010', while a short number such as '4270' is quoted whole.
                if (cardnoStart.length() >= 6) {
                    cardnoStart = savedCardNo.substring(0, 6);
                }

                String message = "非常抱歉，" + bankNames[selectedBankIndex] + "还款暂不支持" + cardnoStart + "开头的卡号";

                PosCommonUtils.showToast(this, message);

                cardNoInput.requestFocus();
                return;
            }

            // The pattern matches exactly 11 digits whose first digit is 1 and second is 3 to 8.
            // For example, 13812345678 matches and 12812345678 does not.
            Pattern pattern = Pattern.compile("^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9])\\d{8}$");
            // 取得手机号码

            receiveMobile = receiveMobileInput.getText().toString().trim();
            receiveMobile = receiveMobile.replace("-", "");

            // The length check runs before the pattern, and both failures show the same message.
            // Dashes were removed above, so '138-1234-5678' counts as 11 digits.
            if (receiveMobile.length() != 11) {
                PosCommonUtils.showToast(this, getString(R.string.recive_mobile_not_right));
                receiveMobileInput.requestFocus();
                return;
            } else {

                java.util.regex.Matcher matcher = pattern.matcher(receiveMobile);

                if (!matcher.matches()) {
                    PosCommonUtils.showToast(this, getString(R.string.recive_mobile_not_right));
                    receiveMobileInput.requestFocus();
                    return;
                }
            }

            // 通过校验以后

            device.setStoreApplicationUserName(savedCardName);

            // The amount text is converted once by yuanToFen, and that int feeds every amount on
            // device. If it gives 10050, amount, transfer amount and pay amount are all 10050 and
            // the deep amount is 100500.
            int finalAmountInt = PosCommonUtils.yuanToFen(savedAmount);

            device.setAmount(finalAmountInt);
            device.setAmountString(PosCommonUtils.formatFenToYuan(finalAmountInt));

            device.setTransferAmount(finalAmountInt);
            device.setTransferDeepAmount(finalAmountInt * 10);

            device.setPayAmount(finalAmountInt);
            device.setPayAmountString(PosCommonUtils.formatFenToYuan(finalAmountInt));

            device.setGoodsName("信用卡还款");
            // The goods detail is first set to the bank name, then overwritten below with bank,
            // last four digits and holder name.
            device.setGoodsDetail(bankNames[selectedBankIndex]);
            device.setGoodsProvider("示例服务商");

            String maskedCarNO = "";

            // 尝试截取卡号后四位

            String savedCardNoTemp = savedCardNo;

            // Keeps the last four digits, or the whole number when it has four or fewer. For
            // example, '123456789012' gives '9012', stored as '**** **** **** 9012'.
            if (savedCardNoTemp.length() > 4) {
                maskedCarNO = savedCardNoTemp.substring(savedCardNoTemp.length() - 4, savedCardNoTemp.length());
            } else {
                maskedCarNO = savedCardNoTemp;
            }

            maskedCarNO = "**** **** **** " + maskedCarNO;

            device.setStoreApplicationUserID(maskedCarNO);

            // The last four characters of maskedCarNO come after the fixed 15-character prefix, so
            // the substring can't go out of range. A two-digit number '12' yields '* 12', and a
            // full one gives a detail such as 'BankName(9012)HolderName'.
            String userAndCard = bankNames[selectedBankIndex] + "(" + maskedCarNO.substring(maskedCarNO.length() -
                    4, maskedCarNO.length()) + ")" + savedCardName;
            device.setGoodsDetail(userAndCard);

            device.setPinPadPayNotifyMobile(receiveMobile);

            // The progress dialog goes up before the background request. The reply reaches
            // handleCommand tagged createCreditCardRepaymentOrder.
            PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));

            // The request carries the upper-cased bank code, the digits-only card number, the
            // holder name, the amount as an int and the bank name, all taken from the current row.
            new CommunicationThread(device, commHandler, "createCreditCardRepaymentOrder", bankCodes[selectedBankIndex], savedCardNo, savedCardName, finalAmountInt, bankNames[selectedBankIndex]).start();

        } catch (Exception ex) {
            // Any exception ends here and is only printed, with no toast and the form left as it
            // is.
            ex.printStackTrace();
        }
    }

    /**
     * The four parallel arrays are built only when one of them is still null, so later calls keep
     * the first result. The saved setting creditcard_repayment_bank_list is used when it is
     * non-empty, otherwise DEFAULT_BANK_CONFIG. Logo ids are rebuilt on every call.
     */
    private void loadBankConfig(int index) {
        if (bankNames == null || bankCodes == null || appDays == null || cardBinPrefixes == null) {
        	
        	String bankConfig = settingsForNormal.getString("creditcard_repayment_bank_list", ""); 
        	
        	if(bankConfig == null || bankConfig.equals(""))
        	{
            	bankConfig = DEFAULT_BANK_CONFIG;
        	}
        	
            // Each element of the bank_config array is read as a string map. An empty array gives
            // zero-length arrays, and the picker button then does nothing.
            List<Map<String, String>> data = JsonWrapper.parseMapList(bankConfig.getBytes(), "bank_config");

            int size = data.size();

            bankCodes = new String[size];
            bankNames = new String[size];
            cardBinPrefixes = new String[size];
            appDays = new String[size];

            for (int i = 0; i < size; i++) {
                String bankCode = data.get(i).get("bank_code");
                String bankName = data.get(i).get("bank_name");
                String apply_days = data.get(i).get("app_days");
                String card_bin = data.get(i).get("card_bin");

                // bank_code must be present in every entry, since toUpperCase on a missing one
                // throws. Upper-casing makes a code such as 'xyz' reach the logo lookup and the
                // request as 'XYZ'.
                bankCodes[i] = bankCode.toUpperCase();
                bankNames[i] = bankName;
                appDays[i] = apply_days;
                cardBinPrefixes[i] = card_bin;
            }
        }

        bankImageIds = bankImageIds(bankCodes);
    }

    private void openReadme() {
        startActivity(CreditCardRepaymentReadmeActivity.class);
    }

    /**
     * Shows the fee item's notify text in the tip line; with the fallback fee item this is empty.
     */
    private void showFeeNotify(int index) {
        if (feeItem != null) {
            feeTipText.setText(feeItem.getNotify_msg());
        }
    }

    /**
     * 选择银行返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns the chosen row under 'INDEX'. A missing extra counts as 0, and a
        // negative value leaves the current bank selected.
        if (data != null && data.getIntExtra("INDEX", 0) >= 0) {
            selectedBankIndex = data.getIntExtra("INDEX", 0);
            selectBank(selectedBankIndex);
        }
    }

    /**
     * 获取银行图标文件ID数组
     */
    public int[] bankImageIds(String bankCodes[]) {
        // Builds one logo per code in the same order, so picker row i shows bankImageIds[i] beside
        // bankNames[i].
        int[] bankImageIds = new int[bankCodes.length];

        for (int i = 0; i < bankCodes.length; ++i) {
            bankImageIds[i] = BankCardUtil.bankLogoResId(bankCodes[i], true);
        }

        return bankImageIds;
    }

    /**
     * 选择银行
     *
     * @param index 银行下标
     */
    final void selectBank(int index) {
        // Name, logo and arrival-time text are updated together from the same row. The index must
        // lie within the bank arrays, or an ArrayIndexOutOfBoundsException is thrown.
        this.selectedBankIndex = index;

        this.bankNameText.setText(bankNames[this.selectedBankIndex]);
        this.bankImage.setImageResource(BankCardUtil.bankLogoResId(bankCodes[this.selectedBankIndex], true));
        this.receiveTimeText.setText(this.appDays[this.selectedBankIndex]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the picker only once banks are loaded. It passes names and logos as parallel
            // arrays with flagShowImage set, and the choice comes back through onActivityResult.
            case R.id.buttonSelectBank:
                //选择发卡行
                if (bankNames == null || bankNames.length == 0) {
                    return;
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("flagShowImage", true);
                bundle.putStringArray("dataArray", bankNames);
                bundle.putString("titleName", "选择发卡银行");
                bundle.putIntArray("imageIdArray", bankImageIds);

                intent.putExtras(bundle);
                intent.setClass(this, SelectChooseItemActivity.class);
                startActivityForResult(intent, 10);

                break;
            // Clearing sets empty text, which the field's watcher receives like any other edit.
            case R.id.buttonClearInputCardNo:
                cardNoInput.setText("");
                break;
            case R.id.buttonClearInputCardName:
                cardNameInput.setText("");
                break;
            case R.id.buttonClearInputReceiveMobile:
                receiveMobileInput.setText("");
                break;
            case R.id.buttonClearInputRepaymentAmount:
                amountInput.setText("");
                break;
            case R.id.buttonCreditCardRepaymentReadme:
                openReadme();
                break;
            case R.id.buttonInputCreditCardRepaymentInfo:
                submitOrder();
                break;
        }

    }

    @Override
    public void handleCommand(ApiResult result) {
        // Two replies arrive here in turn. First comes the repayment order, whose success starts
        // the second order request; then that request's reply, passed to handleLeposResult. Other
        // tags are ignored.
        if (result.matchesTag("createCreditCardRepaymentOrder")) {
            try {

                // A nonzero code shows the server's error dialog and ends the flow before any
                // device value changes.
                if (result.getCode() != 0) {
                    PosCommonUtils.showResponseErrorDialog(_this, result);
                } else {

                    System.out.println("createCreditCardRepaymentOrder json data >>>>>" + result.getRawResponse());

                    // From here the server's values replace the amounts and goods text that
                    // submitOrder put on device.
                    JsonWrapper json = new JsonWrapper(result.getRawResponse());

                    // Missing text keys fall back to ""; a missing or non-integer amount throws.
                    String machId = json.getStringOr("mach_id", "");
                    String machOrderId = json.getStringOr("mach_order_id", "");
                    int amount = json.getInt("amount");
                    String goodsName = json.getStringOr("goods_name", "");
                    String goodsDetail = json.getStringOr("goods_detail", "");
                    String goodsProvider = json.getStringOr("goods_provider", "");
                    int productAmount = json.getInt("product_amount");
                    String payOrderId = json.getStringOr("pay_order_id", "");
                    // For this step the transfer amount and its deep value are both set to zero.
                    int transferAmount = Integer.parseInt("0");

                    // device amount becomes the product amount, while pay amount becomes the
                    // server's total. showConfirmDialog shows their difference as the fee.
                    device.setAmount(productAmount);
                    device.setAmountString(PosCommonUtils.formatFenToYuan(productAmount));

                    device.setGoodsName(goodsName);
                    device.setGoodsDetail(goodsDetail);

                    device.setGoodsProvider(goodsProvider);

                    device.setMachID(machId);
                    device.setMachOrderID(machOrderId);

                    device.setTransferAmount(transferAmount);
                    device.setTransferDeepAmount(transferAmount * 10);

                    device.setPayAmount(amount);
                    device.setPayAmountString(PosCommonUtils.formatFenToYuan(amount));
                    device.setLeshuaPayOrderId(payOrderId);

                    PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));

                    // The second request reads the values just stored on device, and its reply
                    // comes back to handleCommand.
                    new CommunicationThread(device, commHandler, "leshuaCreateLeposOrder").start();
                }
            } catch (Exception ex) {
                // Any parse failure, such as a missing or non-integer amount, ends in this toast.
                PosCommonUtils.showToast(_this, "网络数据异常,请重试.若多次失败,请联系客服!");
            }
        } else if (result.matchesTag("leshuaCreateLeposOrder")) {
            handleLeposResult(result);
        }
    }

    /**
     * On success with a model, it stores the pay order id and merchant id in the transaction data
     * (the merchant id as batch number) and on device, then shows the confirm dialog. A null model
     * or a nonzero code shows the error dialog instead.
     */
    private void handleLeposResult(ApiResult result) {
        if (result.getCode() == 0) {
            LeshuaCreateLeposOrderResultBean resultBean = (LeshuaCreateLeposOrderResultBean) result.getModel();

            if (resultBean != null) {
                myApplication.getTransactionData().setMerchantOrderNo(resultBean.getPayorder_id());
                myApplication.getTransactionData().setBatchNumber(resultBean.getMerchant_id());

                device.setLeposMachId(resultBean.getMerchant_id());
                device.setLeposMachOrderId(resultBean.getPayorder_id());

                //进入下一个流程前先跳出dialog
                showConfirmDialog();

            } else {
                PosCommonUtils.showResponseErrorDialog(_this, result);
            }
        } else {
            PosCommonUtils.showResponseErrorDialog(_this, result);
        }
    }

    /**
     * Builds six name/value rows in display order: card number with spaces, bank, holder, mobile,
     * amount and fee. The amount and fee values use show type 1 and all others use 0.
     */
    private void showConfirmDialog() {
        List<ApplicationCofirmDialogShowItem> items = new ArrayList<ApplicationCofirmDialogShowItem>();

        ApplicationCofirmDialogShowItem applicationCofirmDialogShowItem1 = new ApplicationCofirmDialogShowItem();
        applicationCofirmDialogShowItem1.setName("信用卡卡号：");
        applicationCofirmDialogShowItem1.setName_show_type(0);

        applicationCofirmDialogShowItem1.setValue(maskedCardNo);
        applicationCofirmDialogShowItem1.setValue_show_type(0);

        items.add(applicationCofirmDialogShowItem1);

        ApplicationCofirmDialogShowItem applicationCofirmDialogShowItem1_2 = new ApplicationCofirmDialogShowItem();
        applicationCofirmDialogShowItem1_2.setName("发卡银行：");
        applicationCofirmDialogShowItem1_2.setName_show_type(0);

        applicationCofirmDialogShowItem1_2.setValue(bankNames[selectedBankIndex]);
        applicationCofirmDialogShowItem1_2.setValue_show_type(0);

        items.add(applicationCofirmDialogShowItem1_2);


        ApplicationCofirmDialogShowItem applicationCofirmDialogShowItem2 = new ApplicationCofirmDialogShowItem();
        applicationCofirmDialogShowItem2.setName("持卡人姓名：");
        applicationCofirmDialogShowItem2.setName_show_type(0);

        applicationCofirmDialogShowItem2.setValue(savedCardName);
        applicationCofirmDialogShowItem2.setValue_show_type(0);

        items.add(applicationCofirmDialogShowItem2);

        ApplicationCofirmDialogShowItem applicationCofirmDialogShowItem5 = new ApplicationCofirmDialogShowItem();
        applicationCofirmDialogShowItem5.setName("手机号码：");
        applicationCofirmDialogShowItem5.setName_show_type(0);

        applicationCofirmDialogShowItem5.setValue(receiveMobile);
        applicationCofirmDialogShowItem5.setValue_show_type(0);

        items.add(applicationCofirmDialogShowItem5);

        ApplicationCofirmDialogShowItem applicationCofirmDialogShowItem3 = new ApplicationCofirmDialogShowItem();
        applicationCofirmDialogShowItem3.setName("金额：");
        applicationCofirmDialogShowItem3.setName_show_type(0);

        applicationCofirmDialogShowItem3.setValue(device.getAmountString() + "元");
        applicationCofirmDialogShowItem3.setValue_show_type(1);

        items.add(applicationCofirmDialogShowItem3);

        ApplicationCofirmDialogShowItem applicationCofirmDialogShowItem4 = new ApplicationCofirmDialogShowItem();
        applicationCofirmDialogShowItem4.setName("手续费：");
        applicationCofirmDialogShowItem4.setName_show_type(0);

        // The fee is pay amount minus amount, both set in handleCommand. For example, 10060 and
        // 10000 give 60, formatted as yuan.
        applicationCofirmDialogShowItem4.setValue(PosCommonUtils.formatFenToYuan(device.getPayAmount() - device.getAmount()) + "元");
        applicationCofirmDialogShowItem4.setValue_show_type(1);

        items.add(applicationCofirmDialogShowItem4);

        // Any earlier dialog is dismissed first, so only one is shown. The new dialog's listener
        // gets this activity to act on the user's choice.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        confirmDialog = new ApplicationCommonConfirmDialog(this, items, new RepaymentHandler(this));

        confirmDialog.show();
    }

}
