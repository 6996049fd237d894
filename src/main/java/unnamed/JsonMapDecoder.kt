package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.internal.JsonTreeDecoder

// JsonMapDecoder 类用于处理 Map 数据的解码，通过交替使用 key 和 value 的方式进行解码操作。
internal class JsonMapDecoder(json: Json, value: JsonObject) : JsonTreeDecoder(json, value) {
    private val jsonObject: JsonObject = value
    // 初始化时获取 JSON 对象的键集合并将其转换为列表
    private val keys: List<String> = jsonObject.keys.toList()
    // 计算元素数量，每个键对应两个元素（一个用于 key，一个用于 value）
    private val elementCount: Int = 2 * keys.size
    // 用于记录当前索引位置
    private var currentIndex: Int = -1
    // 重写 currentElement 方法以获取当前标签的元素
    override fun currentElement(tag: String): JsonElement =
        // 根据当前索引判断是 key 还是 value，并返回相应的 JSON 元素
        if (currentIndex % 2 == 0) JsonPrimitive(tag) else jsonObject.getValue(tag)
    override fun elementName(
        desc: SerialDescriptor,
        index: Int,
    ): String = keys[index / 2]
    // 重写 decodeElementIndex 方法以决定下一个要解码的元素索引
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        // 如果当前索引小于元素总数减一，则递增索引并返回新的索引值
        if (currentIndex < elementCount - 1) {
            return ++currentIndex
        }
        return -1
    }
    // 重写 value 属性以返回原始的 JSON 对象
    override val value: JsonObject
        get() = jsonObject
    // 结束结构体时调用
    override fun endStructure(descriptor: SerialDescriptor) {}
}
