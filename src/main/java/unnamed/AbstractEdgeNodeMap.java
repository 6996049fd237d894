/*
 * Keeps one node per edge in a single map: adding, looking up and removing an edge all go through
 * edgeToNode, and the edge sets handed out are read-only views of its key set that follow later
 * changes to the map.
 */
package unnamed;

import com.google.common.graph.ElementTypesAreNonnullByDefault;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * Base implementation of {@link EdgeNodeGraph} backed by a map from edges to nodes.
 */
@ElementTypesAreNonnullByDefault
public abstract class AbstractEdgeNodeMap<N, E> implements EdgeNodeGraph<N, E> {
  public final Map<E, N> edgeToNode;

  public AbstractEdgeNodeMap(Map<E, N> edgeToNode) {
    this.edgeToNode = Checks.checkMap(edgeToNode);
  }

  @Override
  public void putEdgeChecked(E edge, N prevNode, boolean reverse) {
    if (!reverse) {
      putEdge(edge, prevNode);
    }
  }

  @Override
  public void putEdge(E edge, N prevNode) {
    // The put runs before the check, so on a duplicate edge the old node is already replaced in
    // the map by the time checkState sees the non-null previous value.
    Checks.checkState(edgeToNode.put(edge, prevNode) == null);
  }

  @Override
  @CheckForNull
  public N removeEdgeMaybe(E edge, boolean remove) {
    return !remove ? removeEdge(edge) : null;
  }

  @Override
  public N nodeForEdge(E edge) {
    // requireNonNull makes an unknown edge throw NullPointerException instead of returning null.
    N node = edgeToNode.get(edge);
    return Objects.requireNonNull(node);
  }

  @Override
  public Set<E> edgeSetCopy() {
    return edgeSet();
  }

  @Override
  public Set<E> edgeSet() {
    return Collections.unmodifiableSet(edgeToNode.keySet());
  }

  @Override
  public Set<E> edges() {
    return edgeSet();
  }

  @Override
  public Set<N> nodes() {
    return nodeSetView();
  }

  @Override
  public Set<N> neighborNodes() {
    return nodeSetView();
  }

  @Override
  public N removeEdge(E edge) {
    N fallback = edgeToNode.remove(edge);
    return Objects.requireNonNull(fallback);
  }
}
