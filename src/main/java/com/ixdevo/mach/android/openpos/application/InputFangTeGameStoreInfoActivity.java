/*
 * Collects a game top-up order: the user picks a game, a face value, a charge type and a quantity,
 * plus an account type, area and server when the game's product XML offers them, then enters the
 * account, an optional second account field and a mobile number. The game list is a pipe-separated
 * string of id, group and name triples held on device. It is refreshed through a once-a-day
 * version check, a copy kept in settingsForGame, or a download. A chosen game's product XML is
 * parsed by parseProductXml into option vectors, and each show*Options method stores its index and
 * cascades to the list that depends on it. Network replies return through handleCommand by tag:
 * submitOrder's order call leads to a second order call and then a confirmation dialog.
 */
package com.ixdevo.mach.android.openpos.application;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.ApplicationCofirmDialogShowItem;
import com.ixdevo.mach.android.openpos.bean.LeshuaCreateLeposOrderResultBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.ApplicationCommonConfirmDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Uses device, settingsForGame, commHandler, myApplication, context and _this from MyActivity, and
 * is itself the click listener passed to every button, so onClick below receives all their taps.
 */
public class InputFangTeGameStoreInfoActivity extends MyActivity {
    //其他Activity返回的标识
    public static int REQ_GAME_SELECT = 10;
    /**
     * Request codes double as openSelector's switch key and onActivityResult's dispatch key, so
     * each value must stay distinct; the game picker in onClick passes the literal 10, which has
     * to keep matching REQ_GAME_SELECT.
     */
    public static int REQ_PAR_VALUE = 20;
    public static int REQ_CHARGE_TYPE = 30;
    public static int REQ_COUNT = 40;
    public static int REQ_ACC_TYPE = 50;
    public static int REQ_GAME_AREA = 60;
    public static int REQ_GAME_SERVER = 70;
    public static String DNF_POINT_CARD = "DNF点券";

    //顶端栏
    private TopBar topBar;

    //定义变量
    private String accountLabelText;
    /**
     * parseProductXml sets these flags from the order element, and at most one of them is true
     * because of its if/else-if. Either one shows the second input row and makes it required in
     * submitOrder, and accountLabelText supplies that row's wording.
     */
    private boolean isRoleNameAccount;
    private boolean isBattleNetAccount;
    /**
     * Decoded product XML of the current game; onDownloadProductXml sets it before starting
     * ProductXmlParseThread, and parseProductXml reads it, so it must be assigned before the parse
     * starts.
     */
    String productXml;
    /**
     * Holds one entry per id, group and name triple, in list order, so spinner positions and
     * gameIndex index straight into it. The vectors below are rebuilt from scratch on every parse.
     */
    public Vector<GameItem> gameItems;
    public Vector<ParValue> parValues;
    public Vector<ChargeType> chargeTypes;
    public Vector<AccountType> accountTypes;
    public Vector<GameArea> gameAreas;
    /**
     * Refers to either the selected face value's own chargeTypeList or, when that list is empty,
     * the shared chargeTypes vector. It is not a copy; chargeTypeIndex and the quantity list
     * always refer to whichever vector it currently holds.
     */
    public Vector<ChargeType> currentChargeTypes;
    public boolean flagEnabled = true;
    /**
     * Selected positions in the option lists. The refresh methods clamp them to the last entry
     * when a new list is shorter, and submitOrder and showConfirmDialog read them back to resolve
     * the chosen objects.
     */
    public int parValueIndex;
    public int chargeTypeIndex;
    public int countIndex;
    public int accountTypeIndex;
    public int areaIndex;
    public int serverIndex;
    /**
     * Fee in parts per thousand added on top of the amount in submitOrder: with feeRate 125 an
     * amount of 10000 fen becomes a pay amount of 11250 fen.
     */
    public int feeRate;

    /**
     * Single-entry placeholder list shown when a game has no account types, areas or servers.
     * Because it has fewer than two entries, the matching button stays unclickable and
     * openSelector opens no chooser.
     */
    public String[] notNeededOptions;
    /**
     * Parallel arrays built by the bind methods: gameGroupNames[i] is a group key from the game
     * list, and gameGroupServers[i] holds the names of the games in that group, in list order.
     */
    private String[] gameGroupNames;
    private String[][] gameGroupServers;

    //控件变量
    InputFangTeGameStoreInfoActivity activity;
    Spinner gameSpinner;
    private Button selectGameButton;
    private Button submitButton;
    EditText gameAccountEdit;
    EditText roleNameEdit;
    private LinearLayout moreLayout;
    private RelativeLayout roleNameLayout;
    private LinearLayout gameAccountLayout;
    Button clearRoleNameButton;
    ImageView clearRoleNameIcon;
    Button clearGameAccountButton;
    ImageView clearGameAccountIcon;
    private TextView roleNameLabel;
    private TextView gameAccountLabel;
    private Button parValueButton;
    private TextView showParValue;
    private Button chargeTypeButton;
    private TextView showChargeType;
    private Button countButton;
    private TextView showCount;
    /**
     * Quantity parsed from the chosen count option by showCountOptions. It stays 0 until the face
     * value, charge type and count cascade has run at least once.
     */
    public int buyCount;
    private Button accTypeButton;
    private TextView showAccType;
    /**
     * Position of the chosen game in gameItems. It starts at -1 and is copied to
     * device.nSelectedGameIndex in onPause; submitOrder reads gameItems at this position.
     */
    public int gameIndex;
    private Button gameAreaButton;
    private TextView showGameArea;
    private Button gameServerButton;
    private TextView showGameServer;
    TextView gameNameText;
    private ImageView parValueArrow;
    private ImageView chargeTypeArrow;
    private ImageView countArrow;
    private ImageView accTypeArrow;
    private ImageView gameAreaArrow;
    private ImageView gameServerArrow;
    /**
     * 接收号码
     */
    EditText receiveMobileEdit;
    ImageView clearReceiveMobileIcon;
    Button clearReceiveMobileButton;
    /**
     * Mobile number from the form with dashes stripped. submitOrder sets it before validating,
     * passes it to device as the notify number, and showConfirmDialog displays it.
     */
    private String receiveMobile;
    /**
     * Suffix of the game_product_xml_ preference key under which onDownloadProductXml stores the
     * downloaded XML in URL-encoded form.
     */
    String gameId;
    public String gameAccount;
    /**
     * The selected* objects are resolved from the indices only in submitOrder, and again for
     * account type, area and server in showConfirmDialog. They stay null until then.
     */
    public GameItem selectedGame;
    public ParValue selectedParValue;
    public ChargeType selectedChargeType;
    public AccountType selectedAccountType;
    public GameArea selectedArea;
    public GameServer selectedServer;
    public String roleName;

    private DisplayMetrics displayMetrics = null;
    /**
     * 确认对话框
     */
    ApplicationCommonConfirmDialog confirmDialog;

    /**
     * Sets the layout and resets the selection state, so no game is chosen (gameIndex -1) and each
     * option list will open at its first entry. It then builds the placeholder list and hands off
     * to initViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_fangte_game_store_info);
        activity = this;
        //初始化变量
        isRoleNameAccount = false;
        isBattleNetAccount = false;
        selectedGame = null;
        selectedParValue = null;
        selectedAccountType = null;
        selectedArea = null;
        selectedServer = null;
        selectedChargeType = null;
        buyCount = 0;
        gameIndex = -1;
        parValueIndex = 0;
        chargeTypeIndex = 0;
        countIndex = 0;
        accountTypeIndex = 0;
        areaIndex = 0;
        serverIndex = 0;

        // Built before initViews so the placeholder exists by the time refreshAccountTypeOptions
        // or refreshServerOptions might need it.
        notNeededOptions = new String[1];
        notNeededOptions[0] = getString(R.string.not_need_input);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //初始化组件
        initViews();
    }

    /**
     * Finds every view, wires the click and text listeners, and starts with the choosers disabled.
     * It then either binds the game list already held on device or starts the version check, and
     * finally focuses the account field.
     */
    public void initViews() {
        //初始化topbar
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setActionListener(new StoreTopBarListener(this));
        // Writes shared device state for this screen before any network call reads the device
        // object; the application id string is passed as it stands.
        device.isQBStore = false;
        device.setStoreApplicationID("20");
        gameSpinner = (Spinner) findViewById(R.id.spinnerGame);
        selectGameButton = (Button) findViewById(R.id.wheelSelectGame);
        submitButton = (Button) findViewById(R.id.buttonInputGameStoreInfo);
        gameAccountEdit = (EditText) findViewById(R.id.editTextGameAccount);
        roleNameEdit = (EditText) findViewById(R.id.editTextGameRoleName);
        roleNameLabel = (TextView) findViewById(R.id.textViewGameRoleName);
        gameAccountLabel = (TextView) findViewById(R.id.textViewGameAccount);
        moreLayout = (LinearLayout) findViewById(R.id.layoutMore);
        roleNameLayout = (RelativeLayout) findViewById(R.id.layoutGameRoleName);
        gameAccountLayout = (LinearLayout) findViewById(R.id.layoutGameAccount);
        // The second input row starts hidden, so the account row uses the fully rounded
        // background. refreshAccountViews and applyGameSupport switch both the row and the
        // background when a game needs the second field.
        roleNameLayout.setVisibility(View.GONE);
        gameAccountLayout.setBackgroundResource(R.drawable.common_edit_text_all_normal);
        clearRoleNameButton = (Button) findViewById(R.id.buttonClearGameRoleName);
        clearRoleNameButton.setOnClickListener(this);
        clearRoleNameButton.setVisibility(View.GONE);
        clearGameAccountButton = (Button) findViewById(R.id.buttonClearGameAccount);
        clearGameAccountButton.setOnClickListener(this);
        clearGameAccountButton.setVisibility(View.GONE);
        clearRoleNameIcon = (ImageView) findViewById(R.id.imageViewClearGameRoleName);

        clearGameAccountIcon = (ImageView) findViewById(R.id.imageViewClearGameAccount);

        selectGameButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        selectGameButton.setVisibility(View.VISIBLE);

        parValueButton = (Button) findViewById(R.id.buttonSelectParValue);
        parValueButton.setOnClickListener(this);
        chargeTypeButton = (Button) findViewById(R.id.buttonSelectChargeType);
        chargeTypeButton.setOnClickListener(this);
        countButton = (Button) findViewById(R.id.buttonSelectCount);
        countButton.setOnClickListener(this);
        accTypeButton = (Button) findViewById(R.id.buttonSelectAccType);
        accTypeButton.setOnClickListener(this);
        gameAreaButton = (Button) findViewById(R.id.buttonSelectGameArea);
        gameAreaButton.setOnClickListener(this);
        gameServerButton = (Button) findViewById(R.id.buttonSelectGameServer);
        gameServerButton.setOnClickListener(this);

        showParValue = (TextView) findViewById(R.id.textViewShowParValue);
        showChargeType = (TextView) findViewById(R.id.textViewShowChargeType);
        showCount = (TextView) findViewById(R.id.textViewShowCount);
        showAccType = (TextView) findViewById(R.id.textViewShowAccType);
        showGameArea = (TextView) findViewById(R.id.textViewShowGameArea);
        showGameServer = (TextView) findViewById(R.id.textViewShowGameServer);
        gameNameText = (TextView) findViewById(R.id.textViewGameName);
        parValueArrow = (ImageView) findViewById(R.id.imageViewShowParValue);
        chargeTypeArrow = (ImageView) findViewById(R.id.imageViewShowChargeType);
        countArrow = (ImageView) findViewById(R.id.imageViewShowCount);
        accTypeArrow = (ImageView) findViewById(R.id.imageViewShowAccType);
        gameAreaArrow = (ImageView) findViewById(R.id.imageViewShowGameArea);
        gameServerArrow = (ImageView) findViewById(R.id.imageViewShowGameServer);
        gameAccountEdit.addTextChangedListener(new StoreFieldWatcher(this));
        roleNameEdit.addTextChangedListener(new StoreClearWatcher(this));
        // Runs before any list exists, so nothing can be tapped until a game list has been bound
        // and restoreSelections or restoreSelectionsFromIndex re-enables the game choosers.
        disableSelectors();
        receiveMobileEdit = (EditText) findViewById(R.id.editTextInputReceiveMobile);
        clearReceiveMobileIcon = (ImageView) findViewById(R.id.imageViewClearInputReceiveMobile);
        clearReceiveMobileButton = (Button) findViewById(R.id.buttonClearInputReceiveMobile);
        clearReceiveMobileButton.setOnClickListener(this);
        receiveMobileEdit.addTextChangedListener(new StoreDashWatcher(this));
        // If a non-empty game list is already on device, the network is skipped. Otherwise
        // queryProductVersion decides between the list stored in settingsForGame and a fresh
        // download.
        if (device.queryFangTeGameResult != null && !device.queryFangTeGameResult.equals("")) {
            loadGameData();
        } else {
            queryProductVersion();
        }
        gameAccountEdit.requestFocus();
    }

    /**
     * Rebuilds the screen from a game list already in memory: it binds the spinner, restores the
     * values onPause kept, and rebuilds the account and option views from the last parsed product
     * XML. An empty list does nothing.
     */
    public void loadGameData() {
        if (device.queryFangTeGameResult.length() > 0) {
            bindGameSpinner();
            restoreSelections();
            refreshAccountViews();
            applyGameSupport(0);
        }
    }

    /**
     * Keeps the typed account and second-field text on this instance and the game position on
     * device, so restoreSelections can put them back when the list is bound again.
     */
    @Override
    public void onPause() {
        super.onPause();
        gameAccount = gameAccountEdit.getText().toString().trim();
        roleName = roleNameEdit.getText().toString().trim();
        device.nSelectedGameIndex = gameIndex;
    }

    /**
     * Parses device.queryFangTeGameResult as id, group and name triples; integer division drops
     * any trailing partial triple. A new group opens whenever the group key differs from the
     * previous entry's, so '1|A|G1|2|A|G2|3|B|G3' gives group A with G1 and G2, then B with G3. A
     * key that reappears later opens a second group with the same name.
     */
    private void  bindGameSpinner() {
        String s = device.queryFangTeGameResult;
        String [] ss = s.split("\\|");

        int iCount = ss.length/3;
        gameItems = new Vector<GameItem>();

        Vector vGameGroupList = new Vector();
        Vector vGroupItems = new Vector();

        Vector v = new Vector();
        String key = "";
        // v is pushed to vGroupItems only when a new key starts or the loop ends, which keeps
        // vGroupItems index-aligned with vGameGroupList for the array copy that follows.
        for(int i=0;i<iCount;i++) {
            GameItem item = new GameItem();
            item.id = ss[i*3];
            item.name = ss[i*3+2];

            if(!key.equals(ss[i*3+1])) {
                if(v.size() != 0) vGroupItems.add(v);

                v = new Vector();
                vGameGroupList.add(ss[i*3+1]);
            }
            v.add(item.name);
            key = ss[i*3+1];
            gameItems.add(item);
        }

        // Pushes the last group, which no later key change would have closed.
        if(v.size()!=0) vGroupItems.add(v);

        gameGroupNames = new String[vGameGroupList.size()];
        gameGroupServers = new String[vGameGroupList.size()][];

        for(int i=0;i<vGameGroupList.size();i++) {
            Vector vtie = (Vector)vGroupItems.get(i);

            String[] s2 = new String[vtie.size()];
            for(int j=0;j<vtie.size();j++)
                s2[j] = (String)vtie.get(j);

            gameGroupNames[i] = (String)vGameGroupList.get(i);
            gameGroupServers[i] = s2;
        }
        // Flattens the groups into maps holding the game name and a sort_key made of the group key
        // followed by the name, so group A with game G1 gives 'AG1'. The game button in onClick
        // refuses to open the picker while this list is empty.
        device.gamesList = new ArrayList<>();
        for (int i = 0; i < gameGroupNames.length; i++) {
            for (int j = 0; j < gameGroupServers[i].length; j++) {
                Map map = new HashMap<>();
                map.put("name", gameGroupServers[i][j]);
                map.put("sort_key", gameGroupNames[i]+""+gameGroupServers[i][j]);
                device.gamesList.add(map);
            }
        }

        // Spinner entries are the game names in gameItems order, so a spinner position is directly
        // an index into gameItems.
        String[] array = new String[gameItems.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = gameItems.get(i).name;
        }
        ArrayAdapter<String> gameArrayAdapter = new ArrayAdapter<String>(this,
                R.drawable.common_spinner_center_blue_bg_hover, array);

        gameArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gameSpinner.setAdapter(gameArrayAdapter);
        // Installs the listener used when the list came from device memory;
        // bindGameSpinnerFromCache installs GameSpinnerFallbackListener instead.
        gameSpinner.setOnItemSelectedListener(new GameSpinnerListener(this));
    }

    /**
     * Performs the same parse and grouping as bindGameSpinner. It runs after the list has been
     * read from settingsForGame or freshly saved, and the only difference in the result is the
     * spinner listener it installs.
     */
    private void bindGameSpinnerFromCache() {
        String s = device.queryFangTeGameResult;
        String[] ss = s.split("\\|");

        int iCount = ss.length / 3;
        gameItems = new Vector<GameItem>();

        Vector vGameGroupList = new Vector();
        Vector vGroupItems = new Vector();
        Vector v = new Vector();

        String key = "";
        for(int i=0;i<iCount;i++) {
            GameItem item = new GameItem();
            item.id = ss[i*3];
            item.name = ss[i*3+2];

            if(!key.equals(ss[i*3+1])) {
                if(v.size() != 0) vGroupItems.add(v);

                v = new Vector();
                vGameGroupList.add(ss[i*3+1]);
            }
            v.add(item.name);
            key = ss[i*3+1];
            gameItems.add(item);
        }

        if(v.size()!=0) vGroupItems.add(v);

        gameGroupNames = new String[vGameGroupList.size()];
        gameGroupServers = new String[vGameGroupList.size()][];

        for(int i=0;i<vGameGroupList.size();i++) {
            Vector vtie = (Vector)vGroupItems.get(i);

            String[] s2 = new String[vtie.size()];
            for(int j=0;j<vtie.size();j++)
                s2[j] = (String)vtie.get(j);

            gameGroupNames[i] = (String)vGameGroupList.get(i);
            gameGroupServers[i] = s2;
        }
        device.gamesList = new ArrayList<>();
        for (int i = 0; i < gameGroupNames.length; i++) {
            for (int j = 0; j < gameGroupServers[i].length; j++) {
                Map map = new HashMap<>();
                map.put("name", gameGroupServers[i][j]);
                map.put("sort_key", gameGroupNames[i]+""+gameGroupServers[i][j]);
                device.gamesList.add(map);
            }
        }

        String[] array = new String[gameItems.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = gameItems.get(i).name;
        }
        ArrayAdapter<String> gameArrayAdapter = new ArrayAdapter<String>(this,
                R.drawable.common_spinner_center_blue_bg_hover, array);
        gameArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gameSpinner.setAdapter(gameArrayAdapter);
        gameSpinner.setOnItemSelectedListener(new GameSpinnerFallbackListener(this));
    }

    /**
     * Lists the servers of the area at areaIndex. With no areas, or an area without servers, it
     * shows the single placeholder instead.
     */
    private void refreshServerOptions() {
        Vector<InputFangTeGameStoreInfoActivity.GameServer> vServers = null;
        int iServersCount = 0;
        if(gameAreas.size() > 0) {
            vServers = gameAreas.get(areaIndex).servers;
            iServersCount = vServers.size();
        }

        if(iServersCount > 0) {
            String[] array = new String[iServersCount];
            for (int i = 0; i < array.length; i++) {
                array[i] = vServers.get(i).name;
            }
            // Clamps the saved position to the new list, so index 4 becomes 2 when the new area
            // has three servers.
            if(serverIndex >= iServersCount) serverIndex = iServersCount - 1;
            showGameServerOptions(array, serverIndex);
        } else {
            showGameServerOptions(notNeededOptions, 0);
        }
    }


    /**
     * Selects the game position saved on device, refills the two text fields from what onPause
     * kept, and re-enables submit and the game choosers.
     */
    private void restoreSelections() {
        gameSpinner.setSelection(device.nSelectedGameIndex);
        gameAccountEdit.setText(gameAccount);
        roleNameEdit.setText(roleName);
        enableSelectors();
    }
    /**
     * Works like restoreSelections but selects this instance's gameIndex instead of the position
     * saved on device.
     */
    private void restoreSelectionsFromIndex() {
        gameSpinner.setSelection(gameIndex);
        gameAccountEdit.setText(gameAccount);
        roleNameEdit.setText(roleName);
        enableSelectors();
    }
    /**
     * Validates the form, resolves the chosen objects, and writes the '_'-joined user id and the
     * amounts onto device, then starts the createUserNetPreordainOrder call. Each failed check
     * shows a toast, focuses the field and returns without sending a request.
     */
    private void submitOrder() {
        // Hides the soft keyboard first, but only when a focused view with a window token exists.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        gameAccount = gameAccountEdit.getText().toString().trim();

        // When isBattleNetAccount is set, applyGameSupport relabels the first field, so its
        // empty-field message differs.
        if (gameAccount.length() == 0) {
            if(isBattleNetAccount) PosCommonUtils.showToast(this, "请输入战网账号！");
            else PosCommonUtils.showToast(this, getString(R.string.game_id_is_null));
            gameAccountEdit.requestFocus();
            return;
        }

        // The second field is required only for the two special account forms; in the
        // isBattleNetAccount form it is labelled as the game account.
        if(isRoleNameAccount || isBattleNetAccount) {
            roleName = roleNameEdit.getText().toString().trim();
            if (roleName.length() == 0) {
                if(isBattleNetAccount) PosCommonUtils.showToast(this, "您的游戏账号不能为空！");
                else PosCommonUtils.showToast(this, "您的" + accountLabelText + "不能为空！");
                roleNameEdit.requestFocus();
                return;
            }

        }

        // Dashes are stripped before the checks, so '138-0013-8000' becomes '13800138000'. That
        // has 11 digits and a prefix between 130 and 189, so it passes; a number starting with 19
        // fails the pattern.
        final Pattern mobileNumberPattern = Pattern.compile("^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9])\\d{8}$");
        receiveMobile = receiveMobileEdit.getText().toString().trim();
        receiveMobile = receiveMobile.replace("-","");
        if (receiveMobile.length() != 11) {
            PosCommonUtils.showToast(this, getString(R.string.recive_mobile_not_right));
            receiveMobileEdit.requestFocus();
            return;
        }

        if (!mobileNumberPattern.matcher(receiveMobile).matches()) {
            PosCommonUtils.showToast(this, getString(R.string.recive_mobile_not_right));
            receiveMobileEdit.requestFocus();
            return;
        }

        // Requires gameIndex to be a valid gameItems position by this point; it starts at -1 in
        // onCreate.
        selectedGame = gameItems.get(gameIndex);

        // Returns without a message if the product XML has not yet been parsed and cascaded,
        // leaving parValues or currentChargeTypes null.
        if(parValues != null && parValueIndex >= 0) {
            selectedParValue = parValues.get(parValueIndex);
        } else return;

        if(currentChargeTypes != null && chargeTypeIndex >= 0) {
            selectedChargeType = currentChargeTypes.get(chargeTypeIndex);
        } else return;

        // The amount in fen is the face value id times the quantity, so id '50' and count 2 give
        // 100. transferDeep is what multiplyToInt returns for salePrice times ten times the count,
        // and transferAmount is that divided by ten and rounded up: 123 gives 12 plus 1, so 13.
        int iAmount = Integer.parseInt(selectedParValue.id) * buyCount;
        int transferDeep = PosCommonUtils.multiplyToInt(selectedParValue.salePrice,(buyCount*10+""));
        int transferAmount = transferDeep / 10;
        transferAmount += transferDeep % 10 > 0 ? 1 : 0;

        // The user id is
        // productId_salePrice_gameName_count_chargeTypeName_chargeTypeId_parValueId_account. When
        // the game has account types or areas, it continues with
        // _accountTypeId_areaName_areaId_serverName_serverId, leaving a part empty or absent where
        // a list is empty. Each free-text part passes through escapeSpecialChars before it is
        // joined.
        StringBuilder sbUserID = new StringBuilder();
        sbUserID.append(PosCommonUtils.escapeSpecialChars(selectedParValue.productId));
        sbUserID.append("_");
        sbUserID.append(PosCommonUtils.escapeSpecialChars(selectedParValue.salePrice));
        sbUserID.append("_");
        sbUserID.append(PosCommonUtils.escapeSpecialChars(selectedGame.name));
        sbUserID.append("_");
        sbUserID.append(buyCount);
        sbUserID.append("_");
        sbUserID.append(PosCommonUtils.escapeSpecialChars(selectedChargeType.name));
        sbUserID.append("_");
        sbUserID.append(PosCommonUtils.escapeSpecialChars(selectedChargeType.id));
        sbUserID.append("_");
        sbUserID.append(PosCommonUtils.escapeSpecialChars(selectedParValue.id));
        sbUserID.append("_");
        sbUserID.append(PosCommonUtils.escapeSpecialChars(gameAccount));

        // Along the way this also resolves selectedAccountType, selectedArea and selectedServer
        // from their indices, or nulls them when their list is empty.
        if(accountTypes.size()!=0 || gameAreas.size()!=0) {
            sbUserID.append("_");
            if(accountTypes.size() > 0) {
                selectedAccountType = accountTypes.get(accountTypeIndex);
                sbUserID.append(PosCommonUtils.escapeSpecialChars(selectedAccountType.id));
            } else selectedAccountType = null;
            sbUserID.append("_");

            if(gameAreas.size() > 0) {
                selectedArea = gameAreas.get(areaIndex);
                sbUserID.append(PosCommonUtils.escapeSpecialChars(selectedArea.name));
                sbUserID.append("_");
                sbUserID.append(PosCommonUtils.escapeSpecialChars(selectedArea.id));
                sbUserID.append("_");

                if(selectedArea.servers.size() > 0) {
                    selectedServer = selectedArea.servers.get(serverIndex);
                    sbUserID.append(PosCommonUtils.escapeSpecialChars(selectedServer.name));
                    sbUserID.append("_");
                    sbUserID.append(PosCommonUtils.escapeSpecialChars(selectedServer.id));
                }
            } else {
                selectedArea = null;
                selectedServer = null;
            }
        } else {
            selectedAccountType = null;
            selectedArea = null;
            selectedServer = null;
        }

        // With the eight base parts and no extras, the second field's text is appended as a ninth
        // part. With more parts, the ninth part (the account-type slot in the layout above) is
        // overwritten with it, and every part is rejoined followed by '_', so that result ends in
        // '_'.
        if(isRoleNameAccount || isBattleNetAccount) {
            String[] ss = PosCommonUtils.split(sbUserID.toString().trim(), '_');

            if(ss.length < 9) {
                sbUserID.append("_");
                sbUserID.append(PosCommonUtils.escapeSpecialChars(roleName));
            }
            else {
                ss[8] = PosCommonUtils.escapeSpecialChars(roleName);

                sbUserID = new StringBuilder();
                for(int i = 0; i < ss.length; i++) {
                    sbUserID.append(ss[i]);
                    sbUserID.append("_");
                }
            }
        }

        // Writes the order onto the device object that the CommunicationThread is given. Amounts
        // are in fen and also formatted to yuan for display.
        device.setStoreApplicationUserID(sbUserID.toString().trim());

        device.setStoreApplicationUserName(gameAccount);
        device.setAmount(iAmount);
        device.setAmountString(PosCommonUtils.formatFenToYuan(iAmount));
        device.setTransferAmount(transferAmount);
        device.setTransferDeepAmount(transferDeep);
        // Adds feeRate per thousand and truncates through the int cast: feeRate 125 turns 10000
        // into 11250.
        int iPayAmount = (int)(iAmount * (1D + (feeRate * 1.0) / 1000));
        device.setPayAmount(iPayAmount);
        device.setPayAmountString(PosCommonUtils.formatFenToYuan(iPayAmount));
        device.setGoodsName("游戏充值（" + selectedGame.name + "）");
        device.setGoodsDetail(gameAccount);
        device.setGoodsProvider("示例服务商");
        device.setStoreApplicationUserID(sbUserID.toString().trim());
        device.setPinPadPayNotifyMobile(receiveMobile);

        // The reply is handled in handleCommand under the same tag, where the server's amounts
        // replace the ones set here.
        PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
        new CommunicationThread(device, commHandler, "createUserNetPreordainOrder").start();
    }

    /**
     * On code 0, URL-decodes the product_xml field, stores it URL-encoded under game_product_xml_
     * plus gameId, and parses it on ProductXmlParseThread. An empty decoded XML does nothing, and
     * any other code shows the not-supported toast.
     */
    private void onDownloadProductXml(ApiResult apiResult) {
        if (apiResult.getCode() == 0) {
            productXml = URLDecoder.decode(apiResult.getStringValue("product_xml"));
            if (productXml != null && !productXml.equals("")) {
                settingsForGame.edit().putString("game_product_xml_" + gameId, URLEncoder.encode(productXml)).commit();
                PosCommonUtils.showCancelableProgress(this, getString(R.string.parse_fangte_product_xml_title), getString(R.string.parse_fangte_product_xml_content));
                new ProductXmlParseThread(commHandler, this).start();
            }
        }
        else PosCommonUtils.showToast(this, getResources().getString(R.string.game_not_support));
    }

    /**
     * Refills parValues, chargeTypes, accountTypes and gameAreas from productXml. The vectors and
     * both account flags are reset first, so a failed parse leaves only what was read before the
     * exception; the catch just prints the stack trace.
     */
    public void parseProductXml() {
        parValues = new Vector<ParValue>();
        chargeTypes = new Vector<ChargeType>();
        accountTypes = new Vector<AccountType>();
        gameAreas = new Vector<GameArea>();
        isRoleNameAccount = false;
        isBattleNetAccount = false;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db;
        try {
            db = dbf.newDocumentBuilder();
            Document doc = db.parse(new ByteArrayInputStream(productXml.getBytes()));
            Element eleRoot = doc.getDocumentElement();
            //order 节点决定账号输入方式
            Element eleItemOrder = (Element) eleRoot.getElementsByTagName("order").item(0);
            String strValueOrder = eleItemOrder.getFirstChild().getNodeValue();

            // Only the first child text of the first order element is examined. Containing
            // ROLusername selects the role-name form, otherwise containing TXZusername selects the
            // isBattleNetAccount form, and with neither both flags stay false.
            if (strValueOrder.contains("ROLusername")) {
                isRoleNameAccount = true;
                accountLabelText = "角色名";
            } else if (strValueOrder.contains("TXZusername")) {
                isBattleNetAccount = true;
                accountLabelText = "战网账号";
            }

            // Each parvalue needs name, id, productid and saleprice children with text. A missing
            // one throws and ends the whole parse in the catch, leaving later lists empty.
            NodeList nlParValues = eleRoot.getElementsByTagName("parvalue_s");
            if (nlParValues.getLength() > 0) {
                nlParValues = ((Element)nlParValues.item(0)).getElementsByTagName("parvalue");
                for (int i = 0; i < nlParValues.getLength(); i++) {
                    Element eleParValue = (Element)nlParValues.item(i);
                    Element eleItemName = (Element)eleParValue.getElementsByTagName("name").item(0);
                    Element eleItemID = (Element)eleParValue.getElementsByTagName("id").item(0);
                    Element eleItemProductID = (Element)eleParValue.getElementsByTagName("productid").item(0);
                    Element eleItemSalePrice = (Element)eleParValue.getElementsByTagName("saleprice").item(0);
                    ParValue parValue = new ParValue();
                    parValue.name = eleItemName.getFirstChild().getNodeValue();
                    parValue.id = eleItemID.getFirstChild().getNodeValue();
                    parValue.productId = eleItemProductID.getFirstChild().getNodeValue();
                    parValue.salePrice = eleItemSalePrice.getFirstChild().getNodeValue();
                    // unitPrice is the sale price in thousandths divided by the numeric id:
                    // saleprice '9.8' with id '10' gives 9800 / 10 = 980. An id of 0 throws
                    // ArithmeticException from the integer division.
                    parValue.unitPrice = ((int)(Double.parseDouble(parValue.salePrice) * 1000)) / Integer.parseInt(parValue.id);
                    parValue.chargeTypeList = new Vector<ChargeType>();

                    // A nested chargetype_s gives this face value its own charge types, which
                    // refreshChargeTypeOptions uses instead of the top-level list whenever they
                    // are non-empty.
                    NodeList nlChargeTypes = eleParValue.getElementsByTagName("chargetype_s");
                    if (nlChargeTypes.getLength() > 0) {
                        nlChargeTypes = ((Element)nlChargeTypes.item(0)).getElementsByTagName("chargetype");
                        for (int j = 0; j < nlChargeTypes.getLength(); j++) {
                            Element eleChargeType = (Element)nlChargeTypes.item(j);
                            Element eleChargeTypeItemName = (Element)eleChargeType.getElementsByTagName("name").item(0);
                            Element eleChargeTypeItemID = (Element)eleChargeType.getElementsByTagName("id").item(0);
                            Element eleChargeTypeItemBuyNumberList = (Element)eleChargeType.getElementsByTagName("buynumber_list").item(0);
                            ChargeType chargeType = new ChargeType();
                            chargeType.name = eleChargeTypeItemName.getFirstChild().getNodeValue();
                            chargeType.id = eleChargeTypeItemID.getFirstChild().getNodeValue();
                            chargeType.buyNumberList = eleChargeTypeItemBuyNumberList.getFirstChild().getNodeValue();
                            parValue.chargeTypeList.add(chargeType);
                        }
                    }
                    parValues.add(parValue);
                }
            }

            // getElementsByTagName searches every descendant, so item(0) is the first chargetype_s
            // in document order anywhere under the root, which can be one nested inside a
            // parvalue.
            NodeList nlChargeType = eleRoot.getElementsByTagName("chargetype_s");
            if (nlChargeType.getLength() > 0) {
                nlChargeType = ((Element)nlChargeType.item(0)).getElementsByTagName("chargetype");
                for (int i = 0; i < nlChargeType.getLength(); i++) {
                    Element eleChargeType = (Element)nlChargeType.item(i);
                    Element eleItemName = (Element)eleChargeType.getElementsByTagName("name").item(0);
                    Element eleItemID = (Element)eleChargeType.getElementsByTagName("id").item(0);
                    Element eleItemBuyNumberList = (Element)eleChargeType.getElementsByTagName("buynumber_list").item(0);
                    ChargeType chargeType = new ChargeType();
                    chargeType.name = eleItemName.getFirstChild().getNodeValue();
                    chargeType.id = eleItemID.getFirstChild().getNodeValue();
                    chargeType.buyNumberList = eleItemBuyNumberList.getFirstChild().getNodeValue();
                    chargeTypes.add(chargeType);
                }
            }

            // Account types and areas are optional. When both are empty, refreshAccountViews hides
            // the extra options layout, and submitOrder adds no extra user-id parts.
            NodeList nlAccountType = eleRoot.getElementsByTagName("accounttype_s");
            if (nlAccountType.getLength() > 0) {
                nlAccountType = ((Element)nlAccountType.item(0)).getElementsByTagName("accounttype");
                for (int i = 0; i < nlAccountType.getLength(); i++) {
                    Element eleAccountType = (Element)nlAccountType.item(i);
                    Element eleItemName = (Element)eleAccountType.getElementsByTagName("name").item(0);
                    Element eleItemID = (Element)eleAccountType.getElementsByTagName("id").item(0);
                    AccountType at = new AccountType();
                    at.name = eleItemName.getFirstChild().getNodeValue();
                    at.id = eleItemID.getFirstChild().getNodeValue();
                    accountTypes.add(at);
                }
            }

            NodeList nlGameArea = eleRoot.getElementsByTagName("gamearea_s");
            if (nlGameArea.getLength() > 0) {
                nlGameArea = ((Element)nlGameArea.item(0)).getElementsByTagName("gamearea");
                for (int i = 0; i < nlGameArea.getLength(); i++) {
                    Element eleGameArea = (Element)nlGameArea.item(i);
                    Element eleItemName = (Element)eleGameArea.getElementsByTagName("name").item(0);
                    Element eleItemID = (Element)eleGameArea.getElementsByTagName("id").item(0);
                    GameArea gameArea = new GameArea();
                    gameArea.name = eleItemName.getFirstChild().getNodeValue();
                    gameArea.id = eleItemID.getFirstChild().getNodeValue();
                    gameArea.servers = new Vector<GameServer>();

                    // Servers are kept per area, so refreshServerOptions re-reads them whenever
                    // the area changes.
                    NodeList nlGameSrv = eleGameArea.getElementsByTagName("gamesrv_s");
                    if (nlGameSrv.getLength() > 0) {
                        nlGameSrv = ((Element)nlGameSrv.item(0)).getElementsByTagName("gamesrv");
                        for (int j = 0; j < nlGameSrv.getLength(); j++) {
                            Element eleGameServer = (Element)nlGameSrv.item(j);
                            Element eleGameServerItemName = (Element)eleGameServer.getElementsByTagName("name").item(0);
                            Element eleGameServerItemID = (Element)eleGameServer.getElementsByTagName("id").item(0);
                            GameServer gameServer = new GameServer();
                            gameServer.name = eleGameServerItemName.getFirstChild().getNodeValue();
                            gameServer.id = eleGameServerItemID.getFirstChild().getNodeValue();
                            gameArea.servers.add(gameServer);
                        }
                    }
                    gameAreas.add(gameArea);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One game from the list string: id is the first field of its triple and name is the third.
     */
    class GameItem {
        public String name;
        public String id;
    }

    /**
     * A face value option. id is parsed as an integer for the amount and for unitPrice, and an
     * empty chargeTypeList means the top-level chargeTypes apply.
     */
    class ParValue {
        public String name;
        public String id;
        public String productId;
        public String salePrice;
        int unitPrice;
        public Vector<ChargeType> chargeTypeList;
    }

    /**
     * buyNumberList is a comma-separated list of quantities, such as '1,2,5', and each entry is
     * parsed as an int when chosen.
     */
    class ChargeType {
        public String name;
        public String id;
        public String buyNumberList;
    }

    class AccountType {
        public String name;
        public String id;
    }

    /**
     * An area whose servers vector is never null after parsing; it may be empty.
     */
    class GameArea {
        public String name;
        public String id;
        public Vector<GameServer> servers;
    }

    class GameServer {
        public String name;
        public String id;
    }

    /**
     * Resets the account field wording and shows the second row only for the two special account
     * forms. Once product XML has been parsed, it starts the face value cascade at the clamped
     * parValueIndex.
     */
    private void refreshAccountViews() {
        gameAccountEdit.setHint("请输入您的充值账号");
        gameAccountLabel.setText("充值账号");
        if(isRoleNameAccount || isBattleNetAccount) {
            roleNameLayout.setVisibility(View.VISIBLE);
            gameAccountLayout.setBackgroundResource(R.drawable.common_edit_text_top_normal);
        } else {
            roleNameLayout.setVisibility(View.GONE);
            gameAccountLayout.setBackgroundResource(R.drawable.common_edit_text_all_normal);
        }

        if(parValues != null) {
            int len = parValues.size();
            String[] array = new String[len];
            for (int i = 0; i < array.length; i++) {
                array[i] = parValues.get(i).name;
            }
            // With no face values the index clamps to -1, and showParValueOptions returns without
            // changing anything.
            if(parValueIndex >= len) parValueIndex = len - 1;
            showParValueOptions(array, parValueIndex);

            if(accountTypes.size()==0 && gameAreas.size()==0) moreLayout.setVisibility(View.GONE);
            else {
                refreshAccountTypeOptions();
                moreLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the first account type and the first area, or the placeholder for each, even when the
     * stored indices were elsewhere; the area call cascades into the server list. Any exception is
     * swallowed, leaving the views as they were.
     */
    private void refreshAccountTypeOptions() {
        try {
            int len = accountTypes.size();
            if(len == 0) {
                showAccTypeOptions(notNeededOptions, 0);

            } else {
                String[] array = new String[len];
                for (int i = 0; i < array.length; i++) {
                    array[i] = accountTypes.get(i).name;
                }
                showAccTypeOptions(array, 0);
            }

            len = gameAreas.size();
            if(len == 0) {
                showGameAreaOptions(notNeededOptions, 0);
                showGameServerOptions(notNeededOptions, 0);
            } else {
                String[] array = new String[len];
                for (int i = 0; i < array.length; i++) {
                    array[i] = gameAreas.get(i).name;
                }
                showGameAreaOptions(array, 0);
            }
        } catch (Exception ex) {}
    }

    /**
     * Requires parValueIndex to be valid, which showParValueOptions ensures before calling this.
     * It picks the face value's own charge types when it has any, otherwise the shared list, then
     * clamps chargeTypeIndex and cascades onward.
     */
    private void refreshChargeTypeOptions() {
        if (parValues.get(parValueIndex).chargeTypeList.size() > 0) {
            currentChargeTypes = parValues.get(parValueIndex).chargeTypeList;
        } else {
            currentChargeTypes = chargeTypes;
        }

        int len = currentChargeTypes.size();
        String[] array = new String[len];
        for (int i = 0; i < array.length; i++) {
            array[i] = currentChargeTypes.get(i).name;
        }
        if(chargeTypeIndex >= len) chargeTypeIndex = len-1;
        showChargeTypeOptions(array, chargeTypeIndex);
    }

    /**
     * Splits the chosen charge type's buyNumberList on commas, so '1,2,5' gives three options. It
     * clamps countIndex, so 4 becomes 2, and shows the list, which also sets buyCount.
     */
    private void refreshCountOptions() {
        String s = currentChargeTypes.get(chargeTypeIndex).buyNumberList;
        String [] ss = s.split(",");
        int len = ss.length;
        if(countIndex >= len) countIndex = len-1;
        showCountOptions(ss, countIndex);
    }

    /**
     * Asks the server for the version at most once a day, judged by
     * device.gameProductXmlVersionTime. Inside that window it passes handleProductVersion a
     * locally built result; if reading game_version from it throws, the catch there clears the
     * list and a download follows.
     */
    private void queryProductVersion() {
        if (System.currentTimeMillis() - device.gameProductXmlVersionTime > 86400000) {//1000*60*60*24 = 1 day
            PosCommonUtils.showCancelableProgress(this, getString(R.string.query_fangte_product_version_title), getString(R.string.query_fangte_product_version_content));
            new CommunicationThread(device, commHandler, "queryFangTeProductVersion").start();
        } else handleProductVersion(new ApiResult(0));
    }

    /**
     * Records the check time, then keeps the list stored in settingsForGame only when the reported
     * version equals the stored one. A non-empty list is bound immediately, and an empty one
     * starts the queryFangTeProduct download.
     */
    private void handleProductVersion(ApiResult apiResult) {
        device.gameProductXmlVersionTime = System.currentTimeMillis();
        try {
            device.gameProductXmlVersion = apiResult.getIntValue("game_version");

            // A stored version missing from settingsForGame reads as 0, so a reported version of 0
            // would reuse whatever list is stored.
            if (device.gameProductXmlVersion != settingsForGame.getInt("game_product_version", 0)) {
                device.queryFangTeGameResult = "";
            } else {
                device.queryFangTeGameResult = settingsForGame.getString("game_product_list", "");
            }
        } catch (Exception e) {
            device.queryFangTeGameResult = "";
        }

        if(device.queryFangTeGameResult.length() > 0) {
            bindGameSpinnerFromCache();
            restoreSelectionsFromIndex();
        }
        else {
            PosCommonUtils.showCancelableProgress(InputFangTeGameStoreInfoActivity.this, getString(R.string.query_fangte_product_title), getString(R.string.query_fangte_product_content));
            new CommunicationThread(device, commHandler, "queryFangTeProduct").start();
        }
    }

    /**
     * On code 0, stores the downloaded list on device and saves it on ProductXmlSaveThread. A
     * non-zero code takes no further action here.
     */
    private void handleProductList(ApiResult apiResult) {
        if (apiResult.getCode() == 0) {
            PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
            device.queryFangTeGameResult = apiResult.getStringValue("product");
            new ProductXmlSaveThread(commHandler, activity).start();
        }
    }

    /**
     * Saves the version and the list, each with its own commit. The version goes under the key
     * that handleProductVersion compares against.
     */
    public void saveProductCache() {
        settingsForGame.edit().putInt("game_product_version", device.gameProductXmlVersion).commit();
        settingsForGame.edit().putString("game_product_list", device.queryFangTeGameResult).commit();

        String s = device.queryFangTeGameResult;
        String [] ss = s.split("\\|");
        int l = ss.length / 3;
        // Blanks the stored product XML for each game id in the new list, one commit per game, so
        // no XML saved under an older list remains under those keys.
        for(int i = 0; i < l; i++) {
            settingsForGame.edit().putString("game_product_xml_" + ss[i*3], "").commit();
        }
    }

    /**
     * Called from handleCommand for the saveProductXml tag; it binds the spinner from the list
     * just saved and restores this instance's selections.
     */
    private void onProductXmlSaved() {
        bindGameSpinnerFromCache();
        restoreSelectionsFromIndex();
    }

    /**
     * With 0, relabels the fields for the parsed account form. The isBattleNetAccount form moves
     * accountLabelText onto the first field and uses the second for the game account, while the
     * role-name form labels only the second field. A special form without label text, or any
     * non-zero argument, shows the not-supported toast, and only the non-zero case also disables
     * the choosers.
     */
    private void applyGameSupport(int i) {
        if (i == 0) {
            if(isBattleNetAccount || isRoleNameAccount) {
                roleNameLayout.setVisibility(View.VISIBLE);
                gameAccountLayout.setBackgroundResource(R.drawable.common_edit_text_top_normal);
                if(accountLabelText != null && !accountLabelText.equals("")) {
                    if(isBattleNetAccount) {
                        gameAccountLabel.setText(accountLabelText);
                        gameAccountEdit.setHint("请输入您的" + accountLabelText);

                        roleNameLabel.setText("游戏账号");
                        roleNameEdit.setHint("请输入您的游戏账号");
                    } else {
                        roleNameLabel.setText(accountLabelText);
                        roleNameEdit.setHint("请输入您的" + accountLabelText);
                    }
                } else {
                    PosCommonUtils.showToast(this, getResources().getString(R.string.game_not_support));
                }
            }
        } else {
            PosCommonUtils.showToast(this, getResources().getString(R.string.game_not_support));
            disableSelectors();
        }
    }

    private void disableSelectors() {
        submitButton.setClickable(false);
        selectGameButton.setClickable(false);
        gameSpinner.setClickable(false);
        parValueButton.setClickable(false);
        countButton.setClickable(false);
        accTypeButton.setClickable(false);
        gameAreaButton.setClickable(false);
        gameServerButton.setClickable(false);
        chargeTypeButton.setClickable(false);
    }

    /**
     * Leaves the option buttons as they are: each one is made clickable by its show*Options method
     * only when its list has two or more entries.
     */
    private void enableSelectors() {
        submitButton.setClickable(true);
        selectGameButton.setClickable(true);
        gameSpinner.setClickable(true);
    }

    /**
     * dataArray is the list that was shown and INDEX is the picked position, 0 if absent. Every
     * code except the game pick re-runs the matching show*Options, which also refreshes the lists
     * that depend on it. A null data intent or an out-of-range entry throws inside the try and is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            String[] items = data.getStringArrayExtra("dataArray");
            int selectIndex = data.getIntExtra("INDEX", 0);
            if (selectIndex >= 0) {
                // The first game whose name equals the returned name wins; a name that matches
                // nothing leaves the selection and label unchanged.
                if (requestCode==REQ_GAME_SELECT) {
                    String s = data.getStringExtra("name");
                    for (int i = 0; i < gameItems.size(); i++) {
                        if (s.equals(gameItems.get(i).name)) {
                            gameNameText.setText(s);
                            gameSpinner.setSelection(i);
                            break;
                        }
                    }
                } else if(requestCode == REQ_GAME_SERVER)
                    showGameServerOptions(items, selectIndex);
                else if(requestCode == REQ_CHARGE_TYPE)
                    showChargeTypeOptions(items, selectIndex);
                else if(requestCode == REQ_COUNT)
                    showCountOptions(items, selectIndex);
                else if(requestCode == REQ_ACC_TYPE)
                    showAccTypeOptions(items, selectIndex);
                else if(requestCode == REQ_GAME_AREA)
                    showGameAreaOptions(items, selectIndex);
                else if(requestCode == REQ_PAR_VALUE)
                    showParValueOptions(items, selectIndex);
            }

        } catch (Exception e) {}
    }

    /**
     * Ignores a null list or an out-of-range index. Fewer than two entries hide the arrow and
     * disable the button, because there is nothing to choose. Storing the index before refreshing
     * the charge types keeps the face value, charge type and count chain in step.
     */
    private void showParValueOptions(String[] itemsOption, int index) {
        if(itemsOption==null || index<0 || itemsOption.length-1<index) return;
        if(itemsOption.length < 2) {
            parValueArrow.setVisibility(View.INVISIBLE);
            parValueButton.setClickable(false);
        } else {
            parValueArrow.setVisibility(View.VISIBLE);
            parValueButton.setClickable(true);
        }
        parValueIndex = index;
        showParValue.setText(itemsOption[parValueIndex]);
        refreshChargeTypeOptions();
    }

    /**
     * Sets chargeTypeIndex before refreshCountOptions, which reads it to pick the charge type's
     * quantity list.
     */
    private void showChargeTypeOptions(String[] itemsOption, int index) {
        if(itemsOption==null || index<0 || itemsOption.length-1<index) return;

        chargeTypeIndex = index;
        showChargeType.setText(itemsOption[chargeTypeIndex]);
        if(itemsOption.length < 2) {
            chargeTypeArrow.setVisibility(View.INVISIBLE);
            chargeTypeButton.setClickable(false);
        } else {
            chargeTypeArrow.setVisibility(View.VISIBLE);
            chargeTypeButton.setClickable(true);
        }
        refreshCountOptions();
    }

    /**
     * buyCount comes from the chosen text after trimming, so ' 5 ' gives 5. Each entry of the
     * quantity list must therefore be an integer.
     */
    private void showCountOptions(String[] itemsOption, int index) {
        if(itemsOption==null || itemsOption.length-1<index) return;

        countIndex = index;
        showCount.setText(itemsOption[countIndex] );
        buyCount = Integer.parseInt(itemsOption[countIndex].toString().trim());
        if(itemsOption.length < 2) {
            countArrow.setVisibility(View.INVISIBLE);
            countButton.setClickable(false);
        } else {
            countArrow.setVisibility(View.VISIBLE);
            countButton.setClickable(true);
        }
    }

    /**
     * Only records the index and label; the AccountType object is looked up from accountTypes at
     * submit and confirmation time.
     */
    private void showAccTypeOptions(String[] itemsOption, int index) {
        if(itemsOption==null || itemsOption.length-1<index) return;

        accountTypeIndex = index;
        showAccType.setText(itemsOption[accountTypeIndex]);
        if (itemsOption.length < 2) {
            accTypeArrow.setVisibility(View.INVISIBLE);
            accTypeButton.setClickable(false);
        } else {
            accTypeArrow.setVisibility(View.VISIBLE);
            accTypeButton.setClickable(true);
        }
    }

    /**
     * Changing the area re-lists the servers, keeping serverIndex when the new area has enough
     * servers and clamping it otherwise.
     */
    private void showGameAreaOptions(String[] itemsOption, int index) {
        if(itemsOption==null || itemsOption.length-1<index) return;

        areaIndex = index;
        showGameArea.setText(itemsOption[areaIndex]);
        if(itemsOption.length < 2) {
            gameAreaArrow.setVisibility(View.INVISIBLE);
            gameAreaButton.setClickable(false);
        } else {
            gameAreaArrow.setVisibility(View.VISIBLE);
            gameAreaButton.setClickable(true);
        }
        refreshServerOptions();
    }

    /**
     * This is the last step of the area chain. The chosen GameServer is resolved from serverIndex
     * in submitOrder and showConfirmDialog.
     */
    private void showGameServerOptions(String[] itemsOption, int index) {
        if(itemsOption==null || itemsOption.length-1<index) return;

        serverIndex = index;
        showGameServer.setText(itemsOption[serverIndex]);
        if (itemsOption.length < 2) {
            gameServerArrow.setVisibility(View.INVISIBLE);
            gameServerButton.setClickable(false);
        } else {
            gameServerArrow.setVisibility(View.VISIBLE);
            gameServerButton.setClickable(true);
        }
    }

    /**
     * Builds the current option names for the request code and starts SelectChooseItemActivity
     * with them and a title; the pick returns through onActivityResult under the same code. A list
     * with one entry, including the placeholder, opens nothing, and the index clamps keep the
     * stored positions valid for the rebuilt lists.
     */
    private void openSelector(int requestCode) {
        String[] items = null;
        String titleName = "";

        if(requestCode == REQ_PAR_VALUE) {
            int len = parValues.size();
            items = new String[len];
            for (int i = 0; i < items.length; i++) {
                items[i] = parValues.get(i).name;
            }
            if(parValueIndex >= len) parValueIndex = len - 1;
            titleName = "选择充值面额";

        } else if(requestCode == REQ_CHARGE_TYPE) {
            // Makes the same choice as refreshChargeTypeOptions: the face value's own charge types
            // if it has any, otherwise the shared list.
            if (parValues.get(parValueIndex).chargeTypeList.size() > 0) {
                currentChargeTypes = parValues.get(parValueIndex).chargeTypeList;
            } else {
                currentChargeTypes = chargeTypes;
            }
            int len = currentChargeTypes.size();
            items = new String[len];
            for (int i = 0; i < items.length; i++) {
                items[i] = currentChargeTypes.get(i).name;
            }
            if(chargeTypeIndex >= len) chargeTypeIndex = len - 1;
            titleName = "选择充值类型";

        } else if(requestCode == REQ_ACC_TYPE) {
            int len = accountTypes.size();
            if(len == 0) {
                items = notNeededOptions;
            } else {
                items = new String[len];
                for (int i = 0; i < items.length; i++) {
                    items[i] = accountTypes.get(i).name;
                }
            }
            titleName = "选择账户类型";

        } else if(requestCode == REQ_COUNT) {
            // Relies on the charge-type cascade having already set currentChargeTypes and a valid
            // chargeTypeIndex.
            String s = currentChargeTypes.get(chargeTypeIndex).buyNumberList;
            String [] ss = s.split(",");
            int len = ss.length;
            items = ss;
            if(countIndex >= len) countIndex = len-1;
            titleName = "选择数量";

        } else if(requestCode == REQ_GAME_AREA) {
            int len = gameAreas.size();
            if(len == 0) {
                items = notNeededOptions;
            } else {
                items = new String[len];
                for (int i = 0; i < items.length; i++) {
                    items[i] = gameAreas.get(i).name;
                }
            }
            titleName = "选择分区";

        } else if(requestCode == REQ_GAME_SERVER) {
            Vector<GameServer> vServers = null;
            int iServersCount = 0;
            if(gameAreas.size() > 0) {
                vServers = gameAreas.get(areaIndex).servers;
                iServersCount = vServers.size();
            }

            if(iServersCount > 0) {
                items = new String[iServersCount];
                for (int i = 0; i < items.length; i++) {
                    items[i] = vServers.get(i).name;
                }
                if(serverIndex >= iServersCount) serverIndex = iServersCount - 1;
            } else {
                items = notNeededOptions;
            }
            titleName = "选择服务器";
        }

        // Null or single-entry lists stop here, matching the non-clickable buttons that the
        // show*Options methods set for such lists.
        if(items == null || items.length <= 1) return;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("flagShowImage", false);
        bundle.putStringArray("dataArray", items);
        bundle.putString("titleName", titleName);
        intent.putExtras(bundle);
        intent.setClass(this, SelectChooseItemActivity.class);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Routes each button to its action. The game button does nothing while device.gamesList is
     * empty, and otherwise opens SelectGameActivity with deviceIndex under request code 10, which
     * onActivityResult treats as REQ_GAME_SELECT.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.wheelSelectGame:
                if (device.gamesList == null || device.gamesList.size() == 0) {
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("device_index", deviceIndex);
                intent.putExtras(bundle);
                intent.setClass(InputFangTeGameStoreInfoActivity.this, SelectGameActivity.class);
                startActivityForResult(intent, 10);

                break;
            case R.id.buttonSelectParValue:
                openSelector(REQ_PAR_VALUE);
                break;
            case R.id.buttonSelectChargeType:
                openSelector(REQ_CHARGE_TYPE);
                break;
            case R.id.buttonSelectCount:
                openSelector(REQ_COUNT);
                break;
            case R.id.buttonSelectAccType:
                openSelector(REQ_ACC_TYPE);
                break;
            case R.id.buttonSelectGameArea:
                openSelector(REQ_GAME_AREA);
                break;
            case R.id.buttonSelectGameServer:
                openSelector(REQ_GAME_SERVER);
                break;
            case R.id.buttonClearGameRoleName:
                roleNameEdit.setText("");
                break;
            case R.id.buttonClearGameAccount:
                gameAccountEdit.setText("");
                break;
            case R.id.buttonInputGameStoreInfo:
                submitOrder();
                break;
            case R.id.buttonClearInputReceiveMobile:
                receiveMobileEdit.setText("");
                break;
        }
    }

    /**
     * Dispatches replies by tag along three chains: version check to list download to save to
     * spinner, XML download to parse to account views, and createUserNetPreordainOrder to the
     * second order call to the confirmation dialog.
     */
    @Override
    public void handleCommand(ApiResult apiResult) {
        if(apiResult.matchesTag("queryFangTeProductVersion")) {
            handleProductVersion(apiResult);
        } else if (apiResult.matchesTag("queryFangTeProduct")) {
            handleProductList(apiResult);
        } else if (apiResult.matchesTag("saveProductXml")) {
            onProductXmlSaved();
        } else if (apiResult.matchesTag("downloadFangTeProductXml")) {
            onDownloadProductXml(apiResult);
        } else if (apiResult.matchesTag("paseProductXml")) {//success
            refreshAccountViews();
            applyGameSupport(0);
        } else if (apiResult.matchesTag("createUserNetPreordainOrder")) {
            // A non-zero code shows the server's error dialog and stops the chain before the
            // second order call.
            if(apiResult.getCode() != 0) {
                PosCommonUtils.showResponseErrorDialog(context, apiResult);
            } else {
                // merchant_uid, merchant_order_id and pay_order_id are stored on device for the
                // follow-up order call, and amount and product_amount replace the amounts
                // submitOrder computed.
                String leposMachId = apiResult.getStringValue("merchant_uid");
                String leposMachOrderId = apiResult.getStringValue("merchant_order_id");
                String leposAmount  = apiResult.getStringValue("amount");
                String leshuaPayOrderId = apiResult.getStringValue("pay_order_id");
                String lePurchaseAmount = apiResult.getStringValue("product_amount");
                // The server's amounts replace the locally computed ones, in fen. The transfer
                // amount is set to 0. Any parse failure shows an error dialog and creates no order.
                int transferAmount = 0;
                int purchaseAmount = 0;
                int leposAmountInt = 0;
                try {
                    transferAmount = Integer.parseInt("0");
                    leposAmountInt = Integer.parseInt(leposAmount);
                    purchaseAmount = Integer.parseInt(lePurchaseAmount);
                } catch (Exception ex) {
                    PosCommonUtils.showTitledDialog(_this, getString(R.string.system_fail));
                    return;
                }
                device.setAmount(purchaseAmount);   //分为单位
                device.setAmountString(PosCommonUtils.formatFenToYuan(purchaseAmount));
                device.setMachID(leposMachId);
                device.setMachOrderID(leposMachOrderId);
                device.setTransferAmount(transferAmount);
                device.setTransferDeepAmount(transferAmount*10);
                device.setPayAmount(leposAmountInt);        //分为单位
                device.setPayAmountString(PosCommonUtils.formatFenToYuan(leposAmountInt));
                device.setLeshuaPayOrderId(leshuaPayOrderId);

                PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
                new CommunicationThread(device, commHandler, "leshuaCreateLeposOrder").start();
            }
        } else if (apiResult.matchesTag("leshuaCreateLeposOrder")) {
            handleLeshuaOrder(apiResult);
        }
    }

    /**
     * On success with a result model, records its pay order id and merchant id both in the
     * application's transaction data and on device, then shows the confirmation. A missing model
     * or a non-zero code shows the error dialog instead.
     */
    private void handleLeshuaOrder(ApiResult apiResult) {
        if (apiResult.getCode() == 0) {
            LeshuaCreateLeposOrderResultBean dto = (LeshuaCreateLeposOrderResultBean)apiResult.getModel();
            if(dto != null) {
                myApplication.getTransactionData().setMerchantOrderNo(dto.getPayorder_id());
                myApplication.getTransactionData().setBatchNumber(dto.getMerchant_id());
                device.setLeposMachId(dto.getMerchant_id());
                device.setLeposMachOrderId(dto.getPayorder_id());
                showConfirmDialog();
            }
            else PosCommonUtils.showResponseErrorDialog(activity, apiResult);
        }
        else PosCommonUtils.showResponseErrorDialog(activity, apiResult);
    }

    /**
     * Lists the order for the user to confirm. Account type, area and server rows appear only when
     * the game has account types or areas, with a placeholder value for an empty list; the account
     * rows follow the same two flags as submitOrder. The amounts shown are those device holds
     * after the server reply.
     */
    private void showConfirmDialog() {
        List<ApplicationCofirmDialogShowItem> confirmShowList = new ArrayList<>();
        ApplicationCofirmDialogShowItem confirmShowItem = new ApplicationCofirmDialogShowItem();
        confirmShowItem.setName("游戏名称：");
        confirmShowItem.setName_show_type(0);
        confirmShowItem.setValue(selectedGame.name);
        confirmShowItem.setValue_show_type(0);
        confirmShowList.add(confirmShowItem);
        confirmShowItem = new ApplicationCofirmDialogShowItem();
        confirmShowItem.setName("充值面额：");
        confirmShowItem.setName_show_type(0);
        confirmShowItem.setValue(selectedParValue.name);
        confirmShowItem.setValue_show_type(0);
        confirmShowList.add(confirmShowItem);
        confirmShowItem = new ApplicationCofirmDialogShowItem();
        confirmShowItem.setName("充值类型：");
        confirmShowItem.setName_show_type(0);
        confirmShowItem.setValue(selectedChargeType.name);
        confirmShowItem.setValue_show_type(0);
        confirmShowList.add(confirmShowItem);
        confirmShowItem = new ApplicationCofirmDialogShowItem();
        confirmShowItem.setName("充值数量：");
        confirmShowItem.setName_show_type(0);
        confirmShowItem.setValue(buyCount + "");
        confirmShowItem.setValue_show_type(0);
        confirmShowList.add(confirmShowItem);
        // Resolves selectedAccountType, selectedArea and selectedServer again from the current
        // indices, so the dialog reflects any change made after submitOrder ran.
        if (accountTypes.size() != 0 || gameAreas.size() != 0) {
            if (accountTypes.size() > 0) {
                selectedAccountType = accountTypes.get(accountTypeIndex);
                confirmShowItem = new ApplicationCofirmDialogShowItem();
                confirmShowItem.setName("账户类型：");
                confirmShowItem.setName_show_type(0);
                confirmShowItem.setValue(selectedAccountType.name);
                confirmShowItem.setValue_show_type(0);
                confirmShowList.add(confirmShowItem);
            } else {//无需设置
                confirmShowItem = new ApplicationCofirmDialogShowItem();
                confirmShowItem.setName("账户类型：");
                confirmShowItem.setName_show_type(0);
                confirmShowItem.setValue("无需设置");
                confirmShowItem.setValue_show_type(0);
                confirmShowList.add(confirmShowItem);
            }
            if (gameAreas.size() > 0) {
                selectedArea = gameAreas.get(areaIndex);
                confirmShowItem = new ApplicationCofirmDialogShowItem();
                confirmShowItem.setName("分区：");
                confirmShowItem.setName_show_type(0);
                confirmShowItem.setValue(selectedArea.name);
                confirmShowItem.setValue_show_type(0);
                confirmShowList.add(confirmShowItem);
                if (selectedArea.servers.size() > 0) {
                    selectedServer = selectedArea.servers.get(serverIndex);
                    confirmShowItem = new ApplicationCofirmDialogShowItem();
                    confirmShowItem.setName("服务器：");
                    confirmShowItem.setName_show_type(0);
                    confirmShowItem.setValue(selectedServer.name);
                    confirmShowItem.setValue_show_type(0);
                    confirmShowList.add(confirmShowItem);
                } else {
                    confirmShowItem = new ApplicationCofirmDialogShowItem();
                    confirmShowItem.setName("服务器：");
                    confirmShowItem.setName_show_type(0);
                    confirmShowItem.setValue("无需设置");
                    confirmShowItem.setValue_show_type(0);
                    confirmShowList.add(confirmShowItem);
                }
            } else {
                confirmShowItem = new ApplicationCofirmDialogShowItem();
                confirmShowItem.setName("分区：");
                confirmShowItem.setName_show_type(0);
                confirmShowItem.setValue("无需设置");
                confirmShowItem.setValue_show_type(0);
                confirmShowList.add(confirmShowItem);
                confirmShowItem = new ApplicationCofirmDialogShowItem();
                confirmShowItem.setName("服务器：");
                confirmShowItem.setName_show_type(0);
                confirmShowItem.setValue("无需设置");
                confirmShowItem.setValue_show_type(0);
                confirmShowList.add(confirmShowItem);
            }
        }
        // The isBattleNetAccount form shows the first field under its own label and the second as
        // the game account. The role-name form shows the account and the role name, and the plain
        // form shows only the account.
        if (isBattleNetAccount) {
            confirmShowItem = new ApplicationCofirmDialogShowItem();
            confirmShowItem.setName("战网账号：");
            confirmShowItem.setName_show_type(0);
            confirmShowItem.setValue(gameAccount);
            confirmShowItem.setValue_show_type(0);
            confirmShowList.add(confirmShowItem);
            confirmShowItem = new ApplicationCofirmDialogShowItem();
            confirmShowItem.setName("游戏账号：");
            confirmShowItem.setName_show_type(0);
            confirmShowItem.setValue(roleName);
            confirmShowItem.setValue_show_type(0);
            confirmShowList.add(confirmShowItem);
        } else if (isRoleNameAccount) {
            confirmShowItem = new ApplicationCofirmDialogShowItem();
            confirmShowItem.setName("充值账号：");
            confirmShowItem.setName_show_type(0);
            confirmShowItem.setValue(gameAccount);
            confirmShowItem.setValue_show_type(0);
            confirmShowList.add(confirmShowItem);
            confirmShowItem = new ApplicationCofirmDialogShowItem();
            confirmShowItem.setName("角色名：");
            confirmShowItem.setName_show_type(0);
            confirmShowItem.setValue(roleName);
            confirmShowItem.setValue_show_type(0);
            confirmShowList.add(confirmShowItem);
        } else {
            confirmShowItem = new ApplicationCofirmDialogShowItem();
            confirmShowItem.setName("充值账号：");
            confirmShowItem.setName_show_type(0);
            confirmShowItem.setValue(gameAccount);
            confirmShowItem.setValue_show_type(0);
            confirmShowList.add(confirmShowItem);
        }

        confirmShowItem = new ApplicationCofirmDialogShowItem();
        confirmShowItem.setName("手机号码：");
        confirmShowItem.setName_show_type(0);
        confirmShowItem.setValue(receiveMobile);
        confirmShowItem.setValue_show_type(0);
        confirmShowList.add(confirmShowItem);

        confirmShowItem = new ApplicationCofirmDialogShowItem();
        confirmShowItem.setName("充值金额：");
        confirmShowItem.setName_show_type(0);
        confirmShowItem.setValue(device.getAmountString() + "元");
        confirmShowItem.setValue_show_type(1);
        confirmShowList.add(confirmShowItem);

        confirmShowItem = new ApplicationCofirmDialogShowItem();
        confirmShowItem.setName("手续费：");
        confirmShowItem.setName_show_type(0);
        // The fee row is the pay amount minus the amount in fen, formatted to yuan, so 11250 minus
        // 10000 shows 1250 fen as yuan.
        confirmShowItem.setValue(PosCommonUtils.formatFenToYuan(device.getPayAmount() - device.getAmount()) + "元");
        confirmShowItem.setValue_show_type(1);
        confirmShowList.add(confirmShowItem);

        // Dismissing any earlier dialog keeps a single confirmation open if the order chain runs
        // again.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        confirmDialog = new ApplicationCommonConfirmDialog(this, confirmShowList, new ConfirmDialogListener(this));
        confirmDialog.show();
    }
}
