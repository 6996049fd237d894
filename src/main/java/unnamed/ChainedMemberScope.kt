/*
 * Presents a list of member scopes as one scope by forwarding each lookup to every inner scope in
 * list order. For functions, variables and classifiers, each inner scope appends into the caller's
 * result collection in turn. Name queries instead build a new list from each scope's names, in the
 * order of the inner list.
 */
package unnamed

class ChainedMemberScope(inner: List<MemberScope2>) : MemberScope2 {
    private val inner: List<MemberScope2> = inner
    override fun getContributedFunctions(
        thisDescriptor: ClassDescriptor,
        name: AdInfo3,
        result: MutableCollection<FunctionDescriptor>
    ) {
        for (scope in this.inner) {
            scope.getContributedFunctions(thisDescriptor, name, result)
        }
    }

    override fun getFunctionNames(thisDescriptor: ClassDescriptor): MutableList<AdInfo3> {
        // A new list is built on every call, so an empty inner list yields an empty list.
        val result: MutableList<AdInfo3> = ArrayList()
        for (medium in this.inner) {
            CollectionUtils.addAll(result, medium.getFunctionNames(thisDescriptor))
        }
        return result
    }

    override fun getContributedVariables(
        thisDescriptor: ClassDescriptor,
        name: AdInfo3,
        result: MutableCollection<FunctionDescriptor>
    ) {
        for (scope in this.inner) {
            scope.getContributedVariables(thisDescriptor, name, result)
        }
    }

    override fun getVariableNames(thisDescriptor: ClassDescriptor): MutableList<AdInfo3> {
        val result: MutableList<AdInfo3> = ArrayList()
        for (medium in this.inner) {
            CollectionUtils.addAll(result, medium.getVariableNames(thisDescriptor))
        }
        return result
    }

    override fun getContributedClassifiers(thisDescriptor: ClassDescriptor, result: MutableList<ClassifierDescriptor>) {
        for (scope in this.inner) {
            scope.getContributedClassifiers(thisDescriptor, result)
        }
    }
}
