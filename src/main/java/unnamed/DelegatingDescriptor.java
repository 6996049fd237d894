/*
 * Abstract descriptor that forwards annotations, type parameters, visibility, member scope and
 * inline status to whatever a subclass returns from getDelegate(). It passes null to the
 * Descriptor constructor and relies on the delegate instead. toString checks isComputed before
 * touching the delegate, so a subclass can report a delegate that is not yet available.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public abstract class DelegatingDescriptor extends Descriptor {

    public DelegatingDescriptor() {
        super(null);
    }

    @NotNull
    @Override
    public Annotations getAnnotations() {
        return getDelegate().getAnnotations();
    }

    @NotNull
    @Override
    public String toString() {
        return isComputed() ? getDelegate().toString() : "<Not computed yet>";
    }

    @NotNull
    @Override
    public List<TypeParameterDescriptor> getTypeParameters() {
        return getDelegate().getTypeParameters();
    }

    @NotNull
    @Override
    public final ModuleDescriptor2 getContainingModule() {
        // Walks chains of delegating descriptors to the first one that is not delegating; a module
        // found there is the answer, otherwise the lookup continues through its
        // getContainingModule. For example, A delegating to B delegating to module M gives M.
        Descriptor parent = getDelegate();

        while (parent instanceof DelegatingDescriptor) {
            parent = ((DelegatingDescriptor) parent).getDelegate();
        }

        return parent instanceof ModuleDescriptor2 ? (ModuleDescriptor2) parent : parent.getContainingModule();
    }

    @NotNull
    @Override
    public DescriptorVisibility getVisibility() {
        return getDelegate().getVisibility();
    }

    @NotNull
    public abstract Descriptor getDelegate();

    public boolean isComputed() {
        return true;
    }

    @Override
    public @NotNull MemberScope getMemberScope() {
        return getDelegate().getMemberScope();
    }

    @Override
    public boolean isInline() {
        return getDelegate().isInline();
    }
}
