/*
 * Holds five integer audio settings as an immutable value, created through the nested builder, and
 * turns them into platform AudioAttributes on demand. The builder supplies defaults for unset
 * values, and the bundle creator reuses it, so keys missing from a Bundle fall back to those
 * defaults. toBundle and CREATOR share the base-36 keys from fieldKey, so a bundle written by one
 * is read back as an equal object. The two API helper classes keep the newer builder calls behind
 * the version checks in getAudioAttributes.
 */
package unnamed;

import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import com.google.android.exoplayer2.Bundleable;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public final class AudioConfig implements Bundleable {
    public final int contentType;

    public final int flags;

    public final int usage;

    public final int allowedCapturePolicy;

    public final int spatializationBehavior;

    /**
     * Cache filled lazily by getAudioAttributes; it is not part of equals or hashCode.
     */
    @Nullable
    private AudioAttributes audioAttributes;

    @RequiresApi(29)
    public static final class Api29Impl {
        @DoNotInline
        public static void setAllowedCapturePolicy(AudioAttributes.Builder builder, int value) {
            builder.setAllowedCapturePolicy(value);
        }

        private Api29Impl() {
        }
    }

    @RequiresApi(32)
    public static final class Api32Impl {
        @DoNotInline
        public static void setSpatializationBehavior(AudioAttributes.Builder builder, int value) {
            // The setter is looked up by reflection at run time; any exception from the lookup or
            // the call is caught and dropped, so the builder keeps whatever spatialization setting
            // it already had.
            try {
                builder.getClass().getMethod("setSpatializationBehavior", new Class[]{int.class}).invoke(builder, new Object[]{Integer.valueOf(value)});
            } catch (Exception exception) {
            }
        }

        private Api32Impl() {
        }
    }

    /**
     * Defaults are 1 for usage and capture policy and 0 for the rest; each setter returns the
     * builder for chaining, and build can be called repeatedly, each call making a new instance.
     */
    public static final class AudioConfigBuilder {
        private int contentType = 0;

        private int flags = 0;

        private int usage = 1;

        private int allowedCapturePolicy = 1;

        private int spatializationBehavior = 0;

        public AudioConfigBuilder setContentType2(int value) {
            this.contentType = value;
            return this;
        }

        public AudioConfigBuilder setFlags2(int value) {
            this.flags = value;
            return this;
        }

        public AudioConfigBuilder setUsage2(int value) {
            this.usage = value;
            return this;
        }

        public AudioConfigBuilder setAllowedCapturePolicy(int value) {
            this.allowedCapturePolicy = value;
            return this;
        }

        public AudioConfigBuilder setSpatializationBehavior(int value) {
            this.spatializationBehavior = value;
            return this;
        }

        public AudioConfig build() {
            return new AudioConfig(this.contentType, this.flags, this.usage, this.allowedCapturePolicy, this.spatializationBehavior);
        }
    }

    /**
     * Holds the builder defaults, so CREATOR applied to an empty Bundle yields an object equal to
     * this one.
     */
    public static final AudioConfig EMPTY = new AudioConfigBuilder().build();

    /**
     * Each key is read only if present, so a bundle holding only key "2" set to 5 gives usage 5
     * and defaults for the other four fields.
     */
    public static final Bundleable.Creator<AudioConfig> CREATOR = bundle -> {
        AudioConfigBuilder builder = new AudioConfigBuilder();
        if (bundle.containsKey(fieldKey(0)))
            builder.setContentType2(bundle.getInt(fieldKey(0)));
        if (bundle.containsKey(fieldKey(1)))
            builder.setFlags2(bundle.getInt(fieldKey(1)));
        if (bundle.containsKey(fieldKey(2)))
            builder.setUsage2(bundle.getInt(fieldKey(2)));
        if (bundle.containsKey(fieldKey(3)))
            builder.setAllowedCapturePolicy(bundle.getInt(fieldKey(3)));
        if (bundle.containsKey(fieldKey(4)))
            builder.setSpatializationBehavior(bundle.getInt(fieldKey(4)));
        return builder.build();
    };

    private static final int FIELD_CONTENT_TYPE = 0;

    private static final int FIELD_FLAGS = 1;

    private static final int FIELD_USAGE = 2;

    private static final int FIELD_ALLOWED_CAPTURE_POLICY = 3;

    private static final int FIELD_SPATIALIZATION_BEHAVIOR = 4;

    /**
     * Base 36 keeps keys short: fields 0 to 4 map to "0" through "4", and a field of 10 would map
     * to "a".
     */
    private static String fieldKey(int field) {
        return Integer.toString(field, 36);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;
        if (obj == null || AudioConfig.class != obj.getClass()) {
            return false;
        }
        AudioConfig other = (AudioConfig) obj;
        // Equality covers exactly the five int fields and ignores the cached attributes, so a
        // config that has built them equals one that has not.
        return (this.contentType != other.contentType || this.flags != other.flags || this.usage != other.usage || this.allowedCapturePolicy != other.allowedCapturePolicy || this.spatializationBehavior != other.spatializationBehavior) ? false : true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 from a seed of 527; for EMPTY (0, 0, 1, 1, 0) it
        // gives ((((527*31)*31+1)*31+1)*31) = 486696559.
        return ((((527 + this.contentType) * 31 + this.flags) * 31 + this.usage) * 31 + this.allowedCapturePolicy) * 31 + this.spatializationBehavior;
    }

    @RequiresApi(21)
    public AudioAttributes getAudioAttributes() {
        // Built once and reused; all inputs are final fields, so the cached value always matches
        // them.
        if (this.audioAttributes == null) {
            AudioAttributes.Builder builder = (new AudioAttributes.Builder()).setContentType(this.contentType).setFlags(this.flags).setUsage(this.usage);
            int i = Build.VERSION.SDK_INT;
            // Capture policy is applied only from API 29 and spatialization only from API 32; on
            // older devices those two fields are left out of the attributes.
            if (i >= 29)
                Api29Impl.setAllowedCapturePolicy(builder, this.allowedCapturePolicy);
            if (i >= 32)
                Api32Impl.setSpatializationBehavior(builder, this.spatializationBehavior);
            this.audioAttributes = builder.build();
        }
        return this.audioAttributes;
    }

    @Override
    public Bundle toBundle() {
        // All five fields are written on every call, under the same keys CREATOR reads, so a round
        // trip gives an object equal to this one.
        Bundle bundle = new Bundle();
        bundle.putInt(fieldKey(0), this.contentType);
        bundle.putInt(fieldKey(1), this.flags);
        bundle.putInt(fieldKey(2), this.usage);
        bundle.putInt(fieldKey(3), this.allowedCapturePolicy);
        bundle.putInt(fieldKey(4), this.spatializationBehavior);
        return bundle;
    }

    private AudioConfig(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
        this.spatializationBehavior = spatializationBehavior;
    }
}
