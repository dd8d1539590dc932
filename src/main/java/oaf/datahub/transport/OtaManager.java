/*
 * Runs a firmware update over BLE through the library's otaManager engine as a singleton. startOta
 * checks that the file exists, that a GATT handle is set and that the OTA service is present. It
 * then registers on EventBus and starts the engine. If the start succeeds, a polling thread
 * reports progress until it finishes. While registered, bus events feed the engine: 6- or 8-byte
 * read notifications and write-completion signals. A device-disconnect error stops everything.
 * Because registration happens only inside startOta, the handlers here receive events only between
 * a start and the next unregisterEvents.
 */
package oaf.datahub.transport;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;

import com.quintic.libota.BluetoothLeInterface;
import com.quintic.libota.bleGlobalVariables;
import com.quintic.libota.otaManager;

import de.greenrobot.event.EventBus;

import java.io.File;

import oaf.datahub.protocol.OtaEvent;

import org.scf4a.Event;
import org.scf4a.EventRead;
import org.scf4a.EventWrite;

/**
 * OTA相关方法
 */
public class OtaManager {
    /**
     * Polls the engine every 300 ms until finished is set, and unregisters from the bus once the
     * loop ends.
     */
    Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // otaGetProcess fills this array; elements 0, 1 and 2 are read as percentage, result
            // code and process value.
            int[] ota_process = new int[8];
            while (!finished) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (Thread.currentThread().isInterrupted()) {
                    continue;
                }
                if (otaEngine.otaGetProcess(ota_process) == bleGlobalVariables.b.OTA_RESULT_SUCCESS) {
                    if (ota_process != null && ota_process.length > 3) {
                        int percentage = ota_process[0];
                        int resultCode = ota_process[1];
                        int process = ota_process[2];
                        final OtaEvent.ProgressInfo progressInfo = new OtaEvent.ProgressInfo(percentage, resultCode, process);
                        // Below 100 only an updating event is posted. At 100 or above, a final
                        // updating event and then a success event are posted, the engine is
                        // stopped and the loop ends, so percentage 100 yields two events.
                        if (percentage < 100) {
                            EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.RESULT_UPDATING, progressInfo));
                        } else if (percentage >= 100) { // percentage reached 100
                            EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.RESULT_UPDATING, progressInfo));
                            EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.RESULT_SUCCESS, progressInfo));
                            otaEngine.otaStop();
                            finished = true;
                        }
                    }

                } else {
                    // Any poll that does not return success posts ERR_OTHER with no progress info
                    // and ends the loop.
                    EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.ERR_OTHER, null));
                    otaEngine.otaStop();
                    finished = true;
                }
            }
            unregisterEvents();
        }
    };

    /**
     * Shared stop flag between the caller, the bus handlers and the polling thread; true means no
     * update is running.
     */
    boolean finished = true;

    /**
     * 功能描述 : ota 升级引擎
     */
    otaManager otaEngine = new otaManager();

    private static OtaManager instance = new OtaManager();
    private BluetoothGatt gatt;

    public static OtaManager getInstance() {
        return instance;
    }

    private class OtaBleInterface extends BluetoothLeInterface {
        @Override
        public boolean bleInterfaceInit(final BluetoothGatt mBluetoothGatt) {
            return super.bleInterfaceInit(mBluetoothGatt);
        }
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    /**
     * 开始OTA升级
     *
     * @param filePath
     */
    public void startOta(String filePath) {
        // The checks run in the order file, connection, OTA service; each failure posts its own
        // result code and returns before registering on the bus.
        if (!(new File(filePath).exists())) {
            EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.ERR_FILE_NOT_EXIST, null));
            return;
        }

        if (gatt == null) {
            EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.ERR_NOT_CONNECT, null));
            return;
        }
        if (!isOtaSupported()) {
            EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.ERR_NOT_SUPPORT_OTA, null));
            return;
        }
        OtaBleInterface bleInterface = new OtaBleInterface();
        bleInterface.bleInterfaceInit(gatt);
        // Registration comes before otaStart so read and write-completion events reach the engine
        // while it starts.
        registerEvents();
        finished = false;
        if (otaEngine.otaStart(filePath, bleInterface) == bleGlobalVariables.b.OTA_RESULT_SUCCESS) {
            startProgressThread();
        } else {
            // A failed start is undone quietly: finished is reset and the bus registration
            // removed, with no result event posted.
            finished = true;
            unregisterEvents();
        }
    }

    final void unregisterEvents() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void registerEvents() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onEventMainThread(OtaEvent.OtaUpdateEvent otaUpdateEvent) {
        if (otaUpdateEvent != null) {
            if (otaUpdateEvent.getFilePath() != null) {
                startOta(otaUpdateEvent.getFilePath());
            }
        }
    }

    public void onEventMainThread(Event.Disconnected disconnected) {
        // Only DeviceDisConnected stops the update; other disconnect errors are ignored. Setting
        // finished makes the polling loop exit at its next pass.
        if (disconnected.getError().equals(Event.ErrorCode.DeviceDisConnected)) {
            finished = true;
            if (otaEngine != null) {
                otaEngine.otaStop();
                unregisterEvents();
            }
            gatt = null;
        }
    }

    public void onEventMainThread(EventRead.L0ReadDone l0ReadDone) {
        if (l0ReadDone != null) {
            byte[] value = l0ReadDone.getData().clone();
            // Only 8- and 6-byte notifications are passed to the engine; other reads on the bus
            // are ignored.
            if (value != null && (value.length == 8 || value.length == 6)) {
                otaEngine.otaGetResult(value);
            }
        }
    }

    public void onEventMainThread(EventWrite.L0WriteDone l0WriteDone) {
        if (otaEngine != null) {
            // Each completed low-level write is reported to the engine.
            otaEngine.notifyWriteDataCompleted();
        }
    }

    private boolean isOtaSupported() {
        if (gatt == null) {
            return false;
        }
        // OTA counts as supported only when the connected device exposes the library's OTA service
        // UUID.
        BluetoothGattService otaService = gatt.getService(bleGlobalVariables.UUID_QUINTIC_OTA_SERVICE);
        if (otaService != null) {
            return true;
        } else {
            return false;
        }
    }

    private void startProgressThread() {
        // Each call starts a new thread running the same shared progressTask.
        finished = false;
        new Thread(progressTask).start();
    }


}
