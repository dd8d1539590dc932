/*
 * Holds one singleton that is registered on EventBus when the class loads. It wires the transport
 * layer for whichever link comes up. On a BLE, SPP or USB init event it picks the matching writer,
 * sets it on the WriteDispatcher and points the ProtocolRouter at that dispatcher. It then
 * re-registers the protocol components so they receive bus events. After a BLE connection it
 * starts device authentication and turns the auth result into BTConnected or DisConnect events.
 * SPP is reported as connected at once. The static sppConnected and bleConnected flags record the
 * last Bluetooth link type. They choose the disconnect type and the writer used by
 * requestResetMpos.
 */
package oaf.datahub;

import android.bluetooth.BluetoothDevice;

import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.api.pinpad.AuthInfoEntity;
import com.dorvovan.oaf.device.AuthInfo;
import com.dorvovan.oaf.device.Status;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import oaf.datahub.protocol.CmdMgr;
import oaf.datahub.protocol.PackageUtils;
import oaf.datahub.protocol.ProtocolConfig;
import oaf.datahub.session.ProtocolSession;
import oaf.datahub.transport.CommandRelay;
import oaf.datahub.transport.GattWriter;
import oaf.datahub.transport.ProtocolRouter;
import oaf.datahub.transport.StreamWriter;
import oaf.datahub.transport.UsbWriter;
import oaf.datahub.transport.WriteDispatcher;

import org.scf4a.Event;

import rx.Observable;
import rx.functions.Action1;

/**
 * 路由机构
 * 监听BLEInit, SPPInitOutStream, USBInit, Disconnected事件.并提供相应的writer
 */
public class DatahubInit
{
    /**
     * The field initializer runs before the static block below because it comes first, so instance
     * is already built when registerInstance runs.
     */
    private static DatahubInit instance = new DatahubInit();
    private GattWriter gattWriter;
    private StreamWriter sppWriter;
    private UsbWriter usbWriter;

    private WriteDispatcher dispatcher;
    private ProtocolRouter router;
    private CommandRelay commandRelay;
    private ProtocolSession session;
    private ProtocolConfig protocolConfig;
    private PackageUtils packageUtils;
    private BleSession bleSession;

    private BluetoothDevice device;

    /**
     * Only the BLE and SPP handlers change these flags; a USB init leaves them as they were.
     */
    private static boolean sppConnected = false;
    private static boolean bleConnected = false;

    private DatahubInit()
    {
        // The fields are still null when the constructor runs, so each check passes and every
        // component is created exactly once for the singleton.
        if (gattWriter == null)
        {
            gattWriter = new GattWriter();
        }
        if (dispatcher == null)
        {
            dispatcher = new WriteDispatcher();
        }
        if (router == null)
        {
            router = new ProtocolRouter();
        }
        if (commandRelay == null)
        {
            commandRelay = new CommandRelay();
        }
        if (session == null)
        {
            session = new ProtocolSession();
        }
        if (protocolConfig == null)
        {
            protocolConfig = new ProtocolConfig();
        }
        if (sppWriter == null)
        {
            sppWriter = new StreamWriter();
        }
        if (usbWriter == null)
        {
            usbWriter = new UsbWriter();
        }
        if (packageUtils == null)
        {
            packageUtils = new PackageUtils();
        }

        // The session shares the single PackageUtils, so a protocol version set by the connect
        // handlers also applies to the session.
        session.setPackageUtils(packageUtils);
    }
    static
    {
        registerInstance();

    }

    public static DatahubInit getInstance()
    {
        return instance;
    }

    private static void registerInstance()
    {
        if (!EventBus.getDefault().isRegistered(instance))
        {
            EventBus.getDefault().register(instance);
        }
    }

    /**
     * Only the singleton is unregistered; components registered by a connect handler stay on the
     * bus.
     */
    public void uninit()
    {
        if (EventBus.getDefault().isRegistered(instance))
        {
            EventBus.getDefault().unregister(instance);
        }
    }

    /**
     * The isRegistered guards make this safe to call repeatedly. bleSession is included only once
     * a BLE connection has created one, and the instance from the latest BLE connection is kept
     * across later SPP or USB connections.
     */
    private void registerComponents()
    {
        if (!EventBus.getDefault().isRegistered(dispatcher))
        {
            EventBus.getDefault().register(dispatcher);
        }
        if (!EventBus.getDefault().isRegistered(router))
        {
            EventBus.getDefault().register(router);
        }
        if (!EventBus.getDefault().isRegistered(commandRelay))
        {
            EventBus.getDefault().register(commandRelay);
        }
        if (!EventBus.getDefault().isRegistered(session))
        {
            EventBus.getDefault().register(session);
        }
        if (!EventBus.getDefault().isRegistered(protocolConfig))
        {
            EventBus.getDefault().register(protocolConfig);
        }
        if (bleSession != null)
        {
            if (!EventBus.getDefault().isRegistered(bleSession))
            {
                EventBus.getDefault().register(bleSession);
            }
        }
    }

    /**
     * Each connect handler calls this and then registerComponents, so every component ends up
     * registered exactly once, whatever its state was before.
     */
    private void unregisterComponents()
    {
        if (EventBus.getDefault().isRegistered(dispatcher))
        {
            EventBus.getDefault().unregister(dispatcher);
        }
        if (EventBus.getDefault().isRegistered(router))
        {
            EventBus.getDefault().unregister(router);
        }
        if (EventBus.getDefault().isRegistered(commandRelay))
        {
            EventBus.getDefault().unregister(commandRelay);
        }
        if (EventBus.getDefault().isRegistered(session))
        {
            EventBus.getDefault().unregister(session);
        }

        if (EventBus.getDefault().isRegistered(protocolConfig))
        {
            EventBus.getDefault().unregister(protocolConfig);
        }
        if (bleSession != null)
        {
            if (EventBus.getDefault().isRegistered(bleSession))
            {
                EventBus.getDefault().unregister(bleSession);
            }
        }

    }

  

    /**
     * A fresh BleSession is built for every BLE connection. Machine type 1 selects protocol K100
     * and gives the session the GATT handle. Type 2 selects K200. Any other value leaves the
     * previous protocol version in place.
     */
    public void onEventMainThread(Event.BLEInit e)
    {
        sppConnected = false;
        bleConnected = true;

        // Resetting before the new wiring keeps no protocol state from the previous link.
        session.reset();
        //每次连接成功 实例化
        bleSession = new BleSession();
        LogUtils.error("connected to machine = {}", e.getConnectedMachine() + "");
        if (1 == e.getConnectedMachine())
        {
            packageUtils.setProtocolVersion(PackageUtils.ProtocolVersion.K100);
            bleSession.setGatt(e.getBluetoothGatt());
        }
        else if (2 == e.getConnectedMachine())
        {
            packageUtils.setProtocolVersion(PackageUtils.ProtocolVersion.K200);
        }
        //填充bleSession的对象
        bleSession.init(e);
        //用bleSession实例化session
        session.setWaitListener(bleSession.getDataSource());
        gattWriter.setGatt(e.getBluetoothGatt());
        gattWriter.setCharacteristic(e.getWriteChara());
        gattWriter.setConnectedMachine(e.getConnectedMachine());
        dispatcher.setWriter(gattWriter);//数据分发器
        router.setDispatcher(dispatcher);
        // true marks the router's connection as BLE; the SPP handler passes false and the USB
        // handler leaves the value unchanged.
        router.setConnectionType(true);
        unregisterComponents();
        registerComponents();

        device = e.getDevice();
        // The address is copied into a final local so the timer callback below can use it.
        final String address = device.getAddress();

        // 延时50毫秒后发起认证
        Observable.timer(50L, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>()
        {
            @Override
            public void call(Long aLong)
            {
                CmdMgr.getInstance().auth(address);
            }
        });
    }

    /**
     * device is the one stored by the last BLE or SPP handler. On failure, bleConnected picks the
     * disconnect type: BLE if set, otherwise SPP.
     */
    public void onEventMainThread(AuthInfo info)
    {
        if (info.getStatus() == Status.OK)
        {
            LogUtils.debug("Auth OK");
            EventBus.getDefault().post(new Event.BTConnected(device.getName(), device.getAddress()));
        }
        else
        {
            LogUtils.error("Auth FAIL");
            if (bleConnected)
            {
                EventBus.getDefault().post(new Event.DisConnect(Event.ConnectType.BLE));
            }
            else
            {
                EventBus.getDefault().post(new Event.DisConnect(Event.ConnectType.SPP));
            }
        }
    }

    //设备通过认证响应events
    public void onEventMainThread(AuthInfoEntity authInfo)
    {
        if (authInfo.getStatus() == Status.OK)
        {
            LogUtils.debug("Auth OK");
            EventBus.getDefault().post(new Event.BTConnected(device.getName(), device.getAddress()));
        }
        else
        {
            LogUtils.error("Auth FAIL");
            if (bleConnected)
            {
                EventBus.getDefault().post(new Event.DisConnect(Event.ConnectType.BLE));
            }
            else
            {
                EventBus.getDefault().post(new Event.DisConnect(Event.ConnectType.SPP));
            }
        }
    }

    /**
     * SPP skips authentication: BTConnected is posted as soon as the output stream is wired.
     */
    public void onEventMainThread(Event.SPPInitOutStream e)
    {
        sppConnected = true;
        bleConnected = false;

        session.reset();
        packageUtils.setProtocolVersion(PackageUtils.ProtocolVersion.K200);
        sppWriter.setStream(e.getOutStream());
        dispatcher.setWriter(sppWriter);
        router.setDispatcher(dispatcher);
        router.setConnectionType(false);
        unregisterComponents();
        registerComponents();

        device = e.getmDevice();
        EventBus.getDefault().post(new Event.BTConnected(device.getName(), device.getAddress()));

    }

    /**
     * USB wiring sets no connection flags, posts no connected event and leaves the router's
     * connection type as it was.
     */
    public void onEventMainThread(Event.USBInit e)
    {
        packageUtils.setProtocolVersion(PackageUtils.ProtocolVersion.K200);
        usbWriter.setConnection(e.getConnection());
        usbWriter.setOutEndpoint(e.getOutEndpoint());
        dispatcher.setWriter(usbWriter);
        router.setDispatcher(dispatcher);
        unregisterComponents();
        registerComponents();
    }

    /**
     * Only the components are unregistered; writers, device and flags keep their last values.
     */
    public void onEventMainThread(Event.Disconnected e)
    {
        unregisterComponents();
    }

    /**
     * 请求复位Mpos
     *
     * @param data
     */
    public void requestResetMpos(byte[] data)
    {
        // BLE is checked first. If neither flag is set, the reset request is ignored.
        if (bleConnected && gattWriter != null)
        {
            gattWriter.resetMpos(data);
        }
        else if (sppConnected && sppWriter != null)
        {
            sppWriter.resetMpos(data);
        }
    }


    /**
     * The setting is static on ProtocolConfig, so it applies to every ProtocolConfig;
     * protocolConfig is always set by the constructor, so the check passes.
     */
    public void setIs_api_library(boolean is_api_library)
    {
        if(protocolConfig!= null)
        {
            ProtocolConfig.setApiLibrary(is_api_library);
        }
    }
}
