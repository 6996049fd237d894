/*
 * Reads and sets Java reflection accessibility for a callable reference. Each reference is mapped
 * through JvmMapping to its backing field, getter, setter, method or constructor, whichever exist.
 * The getter reports true only if every member that exists is accessible; members that map to null
 * are skipped. Both functions take the first matching `when` branch and throw for reference kinds
 * they do not handle.
 */
package unnamed

import java.lang.reflect.AccessibleObject

val CallableRef<*>.isAccessible: Boolean
    get() {
        when (this) {
            is MutablePropertyRef -> {
                // Any existing member that is not accessible ends the check with false at once.
                JvmMapping.getJavaField(this)?.let { if (!it.isAccessible) return false }
                JvmMapping.getJavaGetter(this)?.let { if (!it.isAccessible) return false }
                JvmMapping.getJavaSetter(this)?.let { if (!it.isAccessible) return false }
            }

            is PropertyRef -> {
                JvmMapping.getJavaField(this)?.let { if (!it.isAccessible) return false }
                JvmMapping.getJavaGetter(this)?.let { if (!it.isAccessible) return false }
            }

            is PropertyRef.Getter<*, *> -> {
               // An accessor reference is checked together with the field of the property that
               // owns it.
               JvmMapping.getJavaField(this.property)?.let { if (!it.isAccessible) return false }
               JvmMapping.getJavaMethod(this)?.let { if (!it.isAccessible) return false }
            }

            is MutablePropertyRef.Setter<*, *> -> {
               JvmMapping.getJavaField(this.property)?.let { if (!it.isAccessible) return false }
               JvmMapping.getJavaMethod(this)?.let { if (!it.isAccessible) return false }
            }

            is FunctionRef -> {
                JvmMapping.getJavaMethod(this)?.let { if (!it.isAccessible) return false }
                (CallableImplUtils.asCallableImpl(this)?.曓嚫嚫渆渆嚫曓()?.member as? AccessibleObject)?.let { if (!it.isAccessible) return false }
                JvmMapping.getJavaConstructor(this)?.let { if (!it.isAccessible) return false }
            }

            else -> {
                // Unhandled reference kinds throw rather than report a value.
                throw UnsupportedOperationException("Unknown callable: $this (${this.javaClass})")
            }
        }

        // Reached when no existing member failed; this includes a reference that maps to no member
        // at all.
        return true
    }

fun CallableRef<*>.setAccessible(value: Boolean) {
    when (this) {
        is MutablePropertyRef -> {
            // The null-safe assignments leave members that do not exist untouched.
            JvmMapping.getJavaField(this)?.isAccessible = value
            JvmMapping.getJavaGetter(this)?.isAccessible = value
            JvmMapping.getJavaSetter(this)?.isAccessible = value
        }

        is PropertyRef -> {
            JvmMapping.getJavaField(this)?.isAccessible = value
            JvmMapping.getJavaGetter(this)?.isAccessible = value
        }

        is PropertyRef.Getter<*, *> -> {
            // For accessors, the owning property's field is changed as well as the accessor
            // method.
            JvmMapping.getJavaField(this.property)?.isAccessible = value
            JvmMapping.getJavaMethod(this)?.isAccessible = value
        }

        is MutablePropertyRef.Setter<*, *> -> {
            JvmMapping.getJavaField(this.property)?.isAccessible = value
            JvmMapping.getJavaMethod(this)?.isAccessible = value
        }

        is FunctionRef -> {
            JvmMapping.getJavaMethod(this)?.isAccessible = value
            // The caller's underlying member is always made accessible, whatever the value.
            (CallableImplUtils.asCallableImpl(this)?.曓嚫嚫渆渆嚫曓()?.member as? AccessibleObject)?.isAccessible = true
            JvmMapping.getJavaConstructor(this)?.isAccessible = value
        }

        else -> {
            // Nothing is changed before this throws for an unhandled kind.
            throw UnsupportedOperationException("Unknown callable: $this (${this.javaClass})")
        }
    }
}
