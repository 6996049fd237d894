package unnamed

/**
 * 艺术滤镜的分类：名称与分类 id（同 ArtFilterItem 的 level）
 */
class FilterLevel(private val name: String, private val typeId: Int) {

    fun categoryName(): String = name

    fun typeId(): Int = typeId
}
