/*
 * Wraps the SpeechSynthesizer from the com.baidu.tts client library in a process-wide singleton
 * that speaks text aloud. Construction runs in a fixed order. It first makes a baiduTTS directory
 * under external storage and copies two model .dat files from assets into it. It then points the
 * synthesizer at those files, sets credentials, speaker and mix mode, and calls initTts. Callers
 * get the instance through getInstance and then call speak.
 */
package com.ixdevo.mach.android.openpos.speech;

import android.content.Context;
import android.os.Environment;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SpeechHelper implements SpeechSynthesizerListener {
    /**
     * Set once by initFiles. The synthesizer's model paths are built from it, so it must be set
     * before initSynthesizer runs.
     */
    private String cacheDir;// 保存临时文件的目录
    private SpeechSynthesizer synthesizer;
    Context context;

    private static SpeechHelper instance = null;
    /**
     * Synchronized so that concurrent first calls build only one instance. The Context from the
     * first call is kept for the life of the process, and later arguments are ignored.
     */
    public static synchronized SpeechHelper getInstance(Context context){
        if(instance == null ){
            instance = new SpeechHelper(context);
        }
        return instance;
    }

    private SpeechHelper(Context context) {
        this.context = context;
        // Files are prepared first because initSynthesizer points the model parameters at the
        // copied files.
        initFiles();
        initSynthesizer();
    }

    private void initFiles() {
        if (cacheDir == null) {
            cacheDir = Environment.getExternalStorageDirectory().toString()+"/baiduTTS";
        }
        ensureDirectory(cacheDir);
        ensureMixModeDatFiles();

    }
    /**
     * 确保文件夹存在。
     *
     * @param dirPath
     */
    private void ensureDirectory(String dirPath) {
        File file = new File(dirPath);

        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 从assets目录中复制单个文件到目标路径
     *
     * @param isCover 是否覆盖已存在的目标文件
     * @param source
     * @param dest
     */
    private void copyAssetFile(boolean isCover, String source, String dest) {
        File file = new File(dest);

        // With isCover false, an existing destination is left untouched, so the asset is copied
        // only when the destination file is missing.
        if (isCover || (!isCover && !file.exists())) {
            InputStream is = null;
            FileOutputStream fos = null;

            try {
                is = context.getResources().getAssets()
                        .open(source);
                String path = dest;
                fos = new FileOutputStream(path);
                byte[] buffer = new byte[1024];
                int size = 0;

                // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
                // bytes is written as it is read.
                while ((size = is.read(buffer, 0, 1024)) >= 0) {
                    fos.write(buffer, 0, size);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so an error closing one still lets the
                // other close.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Copies the speech and text model files without overwriting. The file names must match those
     * passed to setParam in initSynthesizer.
     */
    private void ensureMixModeDatFiles(){
        String source = "bd_etts_speech_female.dat";
        String dest = cacheDir + "/" + source;
        copyAssetFile(false, source, dest);
        copyAssetFile(false, "bd_etts_text.dat", cacheDir + "/bd_etts_text.dat");
    }
    private void initSynthesizer() {
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);
        synthesizer.setSpeechSynthesizerListener(this);
        // Every parameter is set before initTts(TtsMode.MIX), which is the last call here.
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE,
                cacheDir + "/bd_etts_text.dat");

        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
                cacheDir + "/bd_etts_speech_female.dat");
        synthesizer.setAppId("YOUR_APP_ID");
        synthesizer.setApiKey("YOUR_API_KEY","YOUR_SECRET_KEY");
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        synthesizer.initTts(TtsMode.MIX);

    }

    public int speak(String text){
        // Returns the SDK's integer result to the caller without interpreting it.
        int ret = synthesizer.speak(text);
        return  ret;
    }
    @Override
    public void onSynthesizeStart(String s) {

    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

    }

    @Override
    public void onSynthesizeFinish(String s) {

    }

    @Override
    public void onSpeechStart(String s) {

    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {

    }

    @Override
    public void onSpeechFinish(String s) {

    }

    @Override
    public void onError(String s, SpeechError speechError) {

    }

}
