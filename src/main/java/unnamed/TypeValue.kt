/*
 * Holds a type reference as a constant; getType2 returns the reference's type and ignores the
 * module.
 */
package unnamed

class TypeValue(value: TypeReference2) : ConstantValue<TypeReference2>(value) {
    override fun getType2(module: ModuleDescriptor): Descriptor {
        return value.getType()
    }
}
