/*
 * Hands out the held session through get, registering it with the registrar on each call before
 * returning it.
 */
package unnamed;

public final class ApSupplier implements ValueSupplier {

  public final Session source;

  public ApSupplier(Session source) {
    this.source = source;
  }

  @Override
  public final Object get() {
    SessionRegistry.Registrar.register(source);
    return source;
  }
}
