package unnamed;

import android.os.Build;
import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;

/**  A set of integers, implemented on top of {@link SparseBooleanArray}. */
public final class IntSet {

  private final SparseBooleanArray values;

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof IntSet)) {
      return false;
    }
    IntSet other = (IntSet) obj;
    if (PlatformUtil.SDK_INT < Build.VERSION_CODES.N) { // compare keys one by one on older API levels
      if (size() != other.size()) {
        return false;
      }
      for (int i = 0; i < size(); i++) {
        if (keyAt(i) != other.keyAt(i)) {
          return false;
        }
      }
      return true;
    } else {
      return values.equals(other.values);
    }
  }

  @Override
  public int hashCode() {
    if (PlatformUtil.SDK_INT < Build.VERSION_CODES.N) {
      int hashCode = size();
      for (int i = 0; i < size(); i++) {
        hashCode = 31 * hashCode + keyAt(i);
      }
      return hashCode;
    } else {
      return values.hashCode();
    }
  }

  /**
   * Returns the integer key at the given index in the set.
   *
   * @param index The index in the set.
   * @return The integer key at the given index.
   */
  public int keyAt(int index) {
    Checks2.checkIndex(index, 0, size());
    return values.keyAt(index);
  }

  /** Returns the size of the set. */
  public int size() {
    return values.size();
  }

  /** Returns whether the set contains the given integer key. */
  public boolean get(int key) {
    return values.get(key);
  }

  /** Returns whether the set contains any of the given integer keys. */
  public boolean containsAny(int... keys) {
    for (int key : keys) {
      if (get(key)) {
        return true;
      }
    }
    return false;
  }

  private IntSet(SparseBooleanArray values) {
    this.values = values;
  }

   public static final class Builder {

    private final SparseBooleanArray values;
    private boolean built;

    public Builder() {
      values = new SparseBooleanArray();
    }

    /** Adds integer keys to the set. */
    public Builder add( int... keys) {
      for (int key : keys) {
        addKey(key);
      }
      return this;
    }

    /** Removes an integer key from the set. */
    public Builder remove(int key) {
      Checks2.checkState(!built);
      values.delete(key);
      return this;
    }

    public IntSet build() {
      Checks2.checkState(!built);
      built = true;
      return new IntSet(values);
    }

    /** Conditionally adds an integer key to the set. */
    public Builder addIf(int key, boolean condition) {
      return condition ? addKey(key) : this;
    }

    /** Conditionally removes an integer key from the set. */
    public Builder removeIf(int key, boolean condition) {
      return condition ? remove(key) : this;
    }

    /** Adds an integer key to the set. */
    public Builder addKey(int key) {
      Checks2.checkState(!built);
      values.append(key, true);
      return this;
    }


    public Builder removeAll(int... keys) {
      for (int key : keys) {
        remove(key);
      }
      return this;
    }


    public Builder addAll(IntSet src) {
      for (int i = 0; i < src.size(); i++) {
        addKey(src.keyAt(i));
      }
      return this;
    }

  }
}
