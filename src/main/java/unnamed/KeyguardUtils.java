/*
 * Lazily created singleton that holds a KeyguardManager and a KeyguardLock, used to query
 * lock-screen state and to disable or re-enable the keyguard. The constructor gets the manager
 * from DevicePolicyGateway and makes a lock tagged with TAG. Every query or action returns false
 * when its field is null. Setters return this so calls can be chained.
 */
package unnamed;

import android.app.KeyguardManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

@RequiresApi(16)
public final class KeyguardUtils {

    private static final String TAG = "da3";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile KeyguardUtils instance;
    private KeyguardManager keyguardManager;
    private KeyguardManager.KeyguardLock keyguardLock;

    private KeyguardUtils() {
        // If getting the manager or the lock throws, the error is only logged and the null fields
        // make later calls return false.
        try {
            keyguardManager = DevicePolicyGateway.getKeyguardManager();
            keyguardLock = keyguardManager.newKeyguardLock(TAG);
        } catch (Exception e) {
            ErrorLogger2.logError(TAG, e, "KeyguardUtils");
        }
    }

    public static KeyguardUtils getInstance() {
        if (instance == null) {
            synchronized (KeyguardUtils.class) {
                if (instance == null) {
                    instance = new KeyguardUtils();
                }
            }
        }
        return instance;
    }

    public KeyguardUtils setKeyguardManager(final KeyguardManager keyguardManager) {
        this.keyguardManager = keyguardManager;
        return this;
    }

    public KeyguardManager.KeyguardLock getKeyguardLock() {
        return keyguardLock;
    }

    public boolean isKeyguardLocked() {
        if (Build.VERSION.SDK_INT >= 16 && keyguardManager != null) {
            return keyguardManager.isKeyguardLocked();
        } else {
            return false;
        }
    }

    public boolean isInKeyguardRestrictedInputMode() {
        if (keyguardManager != null) {
            return keyguardManager.inKeyguardRestrictedInputMode();
        } else {
            return false;
        }
    }

    public KeyguardManager getKeyguardManager() {
        return keyguardManager;
    }

    @RequiresPermission("android.permission.DISABLE_KEYGUARD")
    public boolean reenableKeyguard() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            return true;
        } else {
            return false;
        }
    }

    public KeyguardUtils setLockTag(final String tag) {
        // Replaces the current lock; a keyguard disabled through the old lock is not re-enabled by
        // the new one. A null tag or a missing manager leaves the lock unchanged.
        if (keyguardManager != null && tag != null) {
            keyguardLock = keyguardManager.newKeyguardLock(tag);
        }
        return this;
    }

    @RequiresPermission("android.permission.DISABLE_KEYGUARD")
    public boolean disableKeyguard() {
        if (keyguardLock != null) {
            keyguardLock.disableKeyguard();
            return true;
        } else {
            return false;
        }
    }

    public KeyguardUtils setKeyguardLock(final KeyguardManager.KeyguardLock keyguardLock) {
        this.keyguardLock = keyguardLock;
        return this;
    }

    public boolean isKeyguardSecure() {
        if (Build.VERSION.SDK_INT >= 16 && keyguardManager != null) {
            return keyguardManager.isKeyguardSecure();
        } else {
            return false;
        }
    }

    @RequiresPermission("android.permission.DISABLE_KEYGUARD")
    public boolean reenableLock() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            return true;
        } else {
            return false;
        }
    }
}
