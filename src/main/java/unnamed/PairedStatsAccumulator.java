package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.math.ElementTypesAreNonnullByDefault;
import com.google.common.math.PairedStats;
import com.google.common.math.Stats;
import com.google.common.primitives.Doubles;

/**
 * 累积一串有序数值对 `(x, y)` 的流式统计状态。
 *
 * <p>这个类不缓存原始数据点，而是通过公式
 *
 * <pre>{@code
 * sumOfProducts = sum over i of ((x_i - xStats.mean()) * (y_i - yStats.mean()))
 * }</pre>
 *
 * 在线更新这项总和，从而让以下指标都能在常数空间内算出来：
 *
 * <ul>
 *   <li>两个轴各自的均值和方差。</li>
 *   <li>样本协方差。</li>
 *   <li>Pearson 相关系数。</li>
 *   <li>线性回归结果。</li>
 * </ul>
 *
 * <p>和只保留单轴统计的 {@link StatsAccumulator} 相比，这个累加器能直接回答“两个变量之间有什么关系”。
 *
 * <p>这个类不是线程安全的。
 */
@Beta
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public final class PairedStatsAccumulator {

  // 维护 x 轴的单轴统计。
  //
  // 这里保存均值和平方差之和，供协方差、相关系数和回归结果继续复用。
  private final StatsAccumulator xStats = new StatsAccumulator();

  // 维护 y 轴的单轴统计。
  //
  // 和 xStats 保持相同样本顺序，协方差项才能复用 x 的当前均值。
  private final StatsAccumulator yStats = new StatsAccumulator();

  // 累积 sum over i of ((x_i - xStats.mean()) * (y_i - yStats.mean()))。
  //
  // 协方差只是这项总和除以样本数，Pearson 相关系数则依赖它除以两轴平方差之和。
  private double sumOfProducts = 0.0;

  // 当 Pearson 相关系数因为数值舍入而略微越过 [-1, 1] 边界时，
  // 把结果裁剪回合法区间。
  private static double clampCorrelation(double rho) {
    return Doubles.constrainToRange(rho, -1.0, 1.0);
  }

  /** 添加一个数值对 `(x, y)`。 */
  public void add(double x, double y) {
    // 每个新样本都先交给 x 轴累积器。
    //
    // 这样后续修正项里用到的 xStats.mean() 已经包含当前点；
    // 对 y 轴而言，随后仍要单独 add(y)，让 yStats 和当前 sumOfProducts
    // 处于同一时刻的快照。
    xStats.add(x);

    if (Doubles.isFinite(x) && Doubles.isFinite(y)) {
      // 只有这一对观测值都有限时，才把当前点并入 sumOfProducts。
      //
      // 当 count > 1 时，用当前 xStats.mean() 更新
      //
      // sumOfProducts_k = sumOfProducts_{k-1} + (x_k - xStats.mean_k) * (y_k - yStats.mean_{k-1})
      //
      // 保持 sumOfProducts 始终等于
      //
      // sum over i of ((x_i - xStats.mean()) * (y_i - yStats.mean()))
      if (xStats.count() > 1) {
        sumOfProducts += (x - xStats.mean()) * (y - yStats.mean());
      }
    } else {
      // 只要输入里出现 NaN / infinity，配对协方差项就无法维护，
      // 统一降级成 NaN。
      sumOfProducts = Double.NaN;
    }

    yStats.add(y);
  }

  /** 返回目前为止收集到的 x 轴数值的统计量。 */
  public Stats getXStats() {
    return xStats.snapshot();
  }

  /** 返回目前为止收集到的 y 轴数值的统计量。 */
  public Stats getYStats() {
    return yStats.snapshot();
  }

  /**
   * 返回定义为 {@code sumOfProductsOfDeltas / count()} 的总体协方差。
   *
   * <p><b>注意：</b>当 {@code count() &gt;= 2} 时，更适合用 {@link #sampleCovariance()} 作为协方差的无偏估计。
   *
   * <p>要求 {@code count() != 0}。
   */
  public double populationCovariance() {
    Checks.checkState(count() != 0);
    return sumOfProducts / count();
  }

  /**
   * 返回定义为 {@code sumOfProductsOfDeltas / (count() - 1)} 的样本协方差。
   *
   * <p>要求 {@code count() > 1}。
   */
  public final double sampleCovariance() {
    Checks.checkState(count() > 1);
    return sumOfProducts / (count() - 1);
  }

  /**
   * 返回 Pearson 相关系数，范围在 [-1, 1]。定义如下：
   *
   * <pre>
   *     pearson(X, Y) ≡ sum((x_i - μ_x) * (y_i - μ_y))
   *       / sqrt( sum((x_i - μ_x)²) * sum((y_i - μ_y)²) )
   * </pre>
   *
   * <p>结果总是满足 {@code abs(result) <= 1.0}。
   *
   * <p>要求 {@code count() > 1}，且 x 轴、y 轴的平方差之和都大于 0。
   */
  public final double correlation() {
    Checks.checkState(count() > 1);

    // NaN 是吸收元。
    //
    // 只要更早的增量已经变成 NaN，最终相关系数也只能继续保留 NaN，
    // 不能再尝试除法把它转回有限值。
    if (Double.isNaN(sumOfProducts)) {
      return Double.NaN;
    }

    double xSumOfSquaresOfDeltas = xStats.sumOfSquaresOfDeltas();
    double ySumOfSquaresOfDeltas = yStats.sumOfSquaresOfDeltas();

    Checks.checkState(xSumOfSquaresOfDeltas > 0.0);
    Checks.checkState(ySumOfSquaresOfDeltas > 0.0);

    // 两个平方差之和的乘积可能下溢为 0，先保证它为正，避免除以 0。
    double productOfSumsOfSquaresOfDeltas =
        atLeastMinPositive(xSumOfSquaresOfDeltas * ySumOfSquaresOfDeltas);
    return clampCorrelation(sumOfProducts / Math.sqrt(productOfSumsOfSquaresOfDeltas));
  }

  /** 返回数值对的数量。 */
  public long count() {
    return xStats.count();
  }

  /**
   * 返回当前数值对的均值、方差和协方差的快照。
   *
   * <p>调用方以后还能继续对这个对象调用 {@link #add}，但这不会影响已经返回的快照。
   */
  public PairedStats snapshot() {
    return new PairedStats(xStats.snapshot(), yStats.snapshot(), sumOfProducts);
  }

  /**
   * 通过普通线性回归把所有观测到的 (x, y) 对拟合成 y = mx + b 的形式。
   *
   * <p>所有 y 都相同时返回水平拟合，所有 x 都相同时返回竖直拟合；协方差项为 NaN 时返回 NaN 拟合。
   *
   * <p>要求 {@code count() > 1}，且 x、y 不能同时没有离差。
   */
  public final LinearFit fitLinear() {
    Checks.checkState(count() > 1);

    if (Double.isNaN(sumOfProducts)) {
      return LinearFit.nan();
    }

    double xSumOfSquaresOfDeltas = xStats.sumOfSquaresOfDeltas();
    if (xSumOfSquaresOfDeltas > 0.0) {
      if (yStats.sumOfSquaresOfDeltas() > 0.0) {
        return LinearFit.of(xStats.mean(), yStats.mean()).withSlope(sumOfProducts / xSumOfSquaresOfDeltas);
      } else {
        // 如果所有观测值的 y 都相同，就退化为水平拟合。
        return LinearFit.horizontal(yStats.mean());
      }
    } else {
      Checks.checkState(yStats.sumOfSquaresOfDeltas() > 0.0);

      return LinearFit.vertical(xStats.mean());
    }
  }

  /**
   * 把另一条流的累积结果合并进当前累积器。
   *
   * <p>合并公式为：
   *
   * <pre>
   * sumOfProducts += other.sumOfProducts
   *     + (other.xStats.mean() - xStats.mean()) * (other.yStats.mean() - yStats.mean()) * other.count()
   * </pre>
   */
  public void addPairedStats(PairedStats other) {
    if (other.count() == 0) {
      return;
    }
    xStats.addStats(other.xStats());
    if (yStats.count() == 0) {
      sumOfProducts = other.sumOfProductsOfDeltas();
    } else {
      // 公式：sumOfProducts += sumOfProductsOfDeltas + (other.xStats.mean() - xStats.mean()) * (other.yStats.mean() - yStats.mean()) * other.count()
      sumOfProducts +=
          other.sumOfProductsOfDeltas()
              + (other.xStats().mean() - xStats.mean())
                  * (other.yStats().mean() - yStats.mean())
                  * other.count();
    }
    yStats.addStats(other.yStats());
  }

  // 数值不大于 0（包括下溢为 0 或 NaN）时，回退到最小正浮点数，避免除以 0。
  private double atLeastMinPositive(double value) {
    if (value > 0.0) {
      return value;
    }
    return Double.MIN_VALUE;
}
}
