/*
 * Shows the GDTAdSdk open-or-install app dialog for an AppActionHandler and reports the outcomes
 * as statistics events. showOpenOrInstallDialog stores the SDK's return value in static state and
 * reports it. A later button click routes to reportInstall or reportOpen, which pick INSTALL or
 * OPEN from that stored value rather than from the button. Every event goes through
 * sendStatistics.
 */
package unnamed;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.yao.guang.adsource.gdtsource.apk.GdtApkType;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallOpenDialogUtil {
    /**
     * Last value returned by showOpenOrInstallAppDialog, shared by every caller because it is
     * static. It is -100 until the first dialog, so both report paths choose OPEN before then.
     */
    private static int lastDialogResult = -100;

    /**
     * Button-1 path: a stored result of 1 sets the handler's type to INSTALL and sends status 1,
     * and anything else sets OPEN and sends status 2. Click type 0 marks this path. For example, a
     * stored 2 followed by a button-1 click gives OPEN and the event (2, 0).
     */
    private static void reportInstallOrOpen(AppActionHandler id) {
        long currentTimeMillis = System.currentTimeMillis();
        if (lastDialogResult == 1) {
            id.setType(GdtApkType.Type.INSTALL);
            sendStatistics(1, 0);
        } else {
            id.setType(GdtApkType.Type.OPEN);
            sendStatistics(2, 0);
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084938290L) {
            System.out.println(elapsed + "");
        }
    }

    public static void showOpenOrInstallDialog(AppActionHandler id) {
        long currentTimeMillis = System.currentTimeMillis();
        // The click listener reads lastDialogResult, which is only assigned after this call
        // returns. A click delivered before the return would see the previous value.
        int dialogResult = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
            @Override
            public void onButtonClick(int button) {
                long currentTimeMillis = System.currentTimeMillis();
                if (button == 1) {
                    InstallOpenDialogUtil.reportInstall(id);
                } else {
                    InstallOpenDialogUtil.reportOpen(id);
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                long elapsed = currentTimeMillis2 - currentTimeMillis;
                if (elapsed > 1734084938289L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        // A result of 0 marks the handler NO_APP and sends status 0, while 1 and 2 send their own
        // status. Any other value is stored but not reported. Click type -100 marks events sent at
        // dialog time.
        lastDialogResult = dialogResult;
        if (dialogResult != 0) {
            if (dialogResult != 1) {
                if (dialogResult == 2) {
                    sendStatistics(2, -100);
                }
            } else {
                sendStatistics(1, -100);
            }
        } else {
            id.setAction(GdtApkType.Type.NO_APP);
            sendStatistics(0, -100);
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084938289L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Makes the same choice as reportInstallOrOpen but writes the handler's action instead of its
     * type, and sends click type 1.
     */
    private static void reportInstallOrOpenAlt(AppActionHandler id) {
        long currentTimeMillis = System.currentTimeMillis();
        if (lastDialogResult == 1) {
            id.setAction(GdtApkType.Type.INSTALL);
            sendStatistics(1, 1);
        } else {
            id.setAction(GdtApkType.Type.OPEN);
            sendStatistics(2, 1);
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084938290L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends one event with status and clickType as JSON fields through the EventReporter2 instance
     * for the application context. If building the JSON throws, the stack trace is printed and no
     * event is sent.
     */
    private static void sendStatistics(int status, int clickType) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), status);
            jsonObject.put(StringDecoder.decode(""), clickType);
            EventReporter2.getInstance(AppSdk.getApplicationContext()).sendEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084938290L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportInstall(AppActionHandler id) {
        long currentTimeMillis = System.currentTimeMillis();
        reportInstallOrOpen(id);
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084938290L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportOpen(AppActionHandler id) {
        long currentTimeMillis = System.currentTimeMillis();
        reportInstallOrOpenAlt(id);
        long currentTimeMillis2 = System.currentTimeMillis();
        long elapsed = currentTimeMillis2 - currentTimeMillis;
        if (elapsed > 1734084938290L) {
            System.out.println(elapsed + "");
        }
    }
}
