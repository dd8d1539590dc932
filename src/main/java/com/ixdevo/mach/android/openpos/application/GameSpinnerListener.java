/*
 * On each game pick it stores the position and the game's id, shows the name, and gets that game's
 * product XML. It first looks in settingsForGame under a key built from the id; an empty result
 * sends a downloadFangTeProductXml request on a CommunicationThread, otherwise a
 * ProductXmlParseThread parses the cached text. Both paths show a cancelable progress dialog and
 * hand commHandler to the worker thread.
 */
package com.ixdevo.mach.android.openpos.application;

import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

import java.net.URLDecoder;

/**
 * A game change keeps its position and id, shows its name, and loads its product XML: from the
 * per-game cache when stored, otherwise from the server, whose reply the activity saves before
 * parsing it.
 */
class GameSpinnerListener implements AdapterView.OnItemSelectedListener {
    final InputFangTeGameStoreInfoActivity activity;

    GameSpinnerListener(InputFangTeGameStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.gameIndex = position;
        // gameItems must hold the position the spinner reports; the id read here builds the cache
        // key and is sent with the download.
        activity.gameId = activity.gameItems.get(position).id;
        activity.gameNameText.setText(activity.gameItems.get(position).name);

        // The key is "game_product_xml_" plus the game id, so each game has its own cache entry; a
        // missing entry gives the empty default, and the stored text is URL-decoded before use.
        activity.productXml = URLDecoder.decode(activity.settingsForGame.getString("game_product_xml_" + activity.gameId, ""));
        // Nothing cached for this game, so the XML is fetched from the server instead of parsed
        // locally.
        if (activity.productXml.length() == 0) {
            PosCommonUtils.showCancelableProgress(activity, activity.getString(R.string.download_fangte_product_xml_itle),
                    activity.getString(R.string.download_FangTe_product_xml_content));
            new CommunicationThread(activity.device, activity.commHandler, "downloadFangTeProductXml", activity.gameId).start();
        } else {
            PosCommonUtils.showCancelableProgress(activity, activity.getString(R.string.parse_fangte_product_xml_title),
                    activity.getString(R.string.parse_fangte_product_xml_content));
            // Parsing runs on its own thread, like the download, with commHandler passed in as the
            // download's is.
            new ProductXmlParseThread(activity.commHandler, activity).start();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
