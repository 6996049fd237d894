/*
 * Wraps one multi-process MMKV instance in typed put and get helpers, plus putObject and
 * getObject, which keep any Java-serializable value as an uppercase hex string. Every call goes
 * through the nullable store field, so while it is null, writes do nothing and reads return a
 * default or null. getObject undoes putObject through getString and hexToBytes, so bytesToHex and
 * hexToBytes must stay exact inverses.
 */
package unnamed

import android.text.TextUtils
import android.util.Log
import com.tencent.mmkv.MMKV
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StreamCorruptedException

object KeyValueStore {

    private var store:MMKV? = null

    init {

        val key = ""

        // Runs once, on first use of the object; MMKV.initialize must already have been called,
        // and MULTI_PROCESS_MODE lets other app processes share the same data.
        store = MMKV.mmkvWithID(key, MMKV.MULTI_PROCESS_MODE)

    }

    fun putBoolean(k: String, v:Boolean) {
        store?.encode(k,v)
    }
    fun getBoolean(k: String, d:Boolean):Boolean {
        return store?.decodeBool(k, d) ?: d
    }

    fun getBooleanOrFalse(k: String) = getBoolean(k,false)





    fun putInt(k: String, v:Int) {
        store?.encode(k,v)
    }

    fun getIntOrDefault(k: String, d:Int) = store?.decodeInt(k, d) ?: d

    fun getInt(k: String) = getIntOrDefault(k, 0)


    fun putDouble(k: String, v:Double) {
        store?.encode(k,v)
    }

    fun getDouble(k: String, d:Double) = store?.decodeDouble(k, d) ?: d


    fun putLong(k: String, v:Long) {
        store?.encode(k,v)
    }

    /**
     * Unlike the other getters there is no caller default: a missing key gives 0L.
     */
    fun getLong(k: String) = store?.decodeLong(k)?:0L




    fun getStringOrDefault(k: String, d:String) = store?.decodeString(k, d)?:""

    fun getString(k: String) = getStringOrDefault(k, "")



    fun putString(k: String, v:String) {
        store?.encode(k,v)
    }




    fun getBytes(k: String, d:ByteArray?) = store?.decodeBytes(k, d)





    fun putBytes(k: String, v:ByteArray) {
        store?.encode(k,v)
    }



    fun remove(k: String) {
        store?.remove(k)
    }



    //java 序列化bytearrayoutputstream to hex
    //hex to bytearray to inputstream to object
    private fun bytesToHex(bArr:ByteArray?): String? {
        return if (bArr == null) {
            null
        } else if (bArr.isEmpty()) {
            ""
        } else {
            val stringBuffer = StringBuffer(bArr.size)
            for (b in bArr) {
                // Masking with 255 maps the signed byte to 0..255, so -1 gives ff instead of
                // ffffffff.
                val hexString: String = Integer.toHexString(b.toInt() and 255)
                // Values below 16 give one digit, and the padding 0 keeps every byte at two
                // characters, which hexToBytes relies on.
                if (hexString.length < 2) {
                    stringBuffer.append(0)
                }
                stringBuffer.append(hexString.uppercase())
            }
            stringBuffer.toString()
        }
    }

    /**
     * Returns null for odd length or any character outside 0-9 and A-F after uppercasing and
     * trimming.
     */
    private fun hexToBytes( str: String): ByteArray? {
        val myHex = str.uppercase().trim { it <= ' ' }
        if (myHex.length % 2 != 0) {
            return null
        }
        val bArr = ByteArray(myHex.length / 2)
        // each step consumes two hex digits
        var i = 0
        while (i < myHex.length) {
            var c = myHex[i].code
            c = if (c >= 48 && c <= 57) {
                c - 48
            } else if (c >= 65 && c <= 70) {
                c - 65 + 10
            } else {
                return null
            }
            var c2 = myHex[++i].code
            c2 = if (c2 >= 48 && c2 <= 57) {
                c2 - 48
            } else if (c2 >= 65 && c2 <= 70) {
                c2 - 65 + 10
            } else {
                return null
            }
            // i now points at the second digit, so i / 2 is the pair's index: for "0A", c is 0, c2
            // is 10, i is 1 and bArr[0] becomes 10.
            bArr[i / 2] = (c * 16 + c2).toByte()
            i++
        }
        return bArr
    }


    /**
     * A value that isn't Serializable throws NotSerializableException, an IOException, so nothing
     * is written.
     */
    fun putObject( key: String,  value: Any) {
        try {
            val baos = ByteArrayOutputStream()
            val oos = ObjectOutputStream(baos)
            oos.writeObject(value)
            val objectVal = bytesToHex(baos.toByteArray())
            store?.encode(key, objectVal)
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("", "")
        }
    }

    /**
     * Returns null when the key is absent, its text is empty, or reading fails with a caught
     * exception; callers must cast the result.
     */
    fun getObject( key: String): Any? {
        try {
            if (store?.containsKey(key) == true) {
                val objectVal =  getString(key)
                if (!TextUtils.isEmpty(objectVal)) {
                    val buffer =hexToBytes(objectVal)
                    val bais = ByteArrayInputStream(buffer!!)
                    val ois = ObjectInputStream(bais)
                    return ois.readObject()
                }
            }
        }
        catch (e:StreamCorruptedException) {
            e.printStackTrace()
        }  catch (e: IOException) {
            e.printStackTrace()
        } catch ( e:ClassNotFoundException) {
            e.printStackTrace()

        }
        return null
    }


}
