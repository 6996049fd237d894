/*
 * Adapts android.util.Property<T, Float> to a primitive float setter, so subclasses write setValue
 * without boxing. get stays abstract.
 */
package unnamed;

import android.util.Property;

public abstract class FloatProperty<T> extends Property<T,Float> {

  public FloatProperty(final String name) {
    super(Float.class,name);
  }

  /**
   * Unboxes the Float automatically, so a null value throws NullPointerException before setValue
   * runs.
   */
  @Override
  public final void set(final T object, final Float value) {
    setValue(object, value);
  }

  public abstract void setValue(T object, float value);
}
