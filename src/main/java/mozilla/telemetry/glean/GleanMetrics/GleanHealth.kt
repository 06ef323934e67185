/*
 * Declares the glean.health metrics and the nested data classes that hold the payload of one of
 * them. Two labeled counters each wrap a private per-label counter template that is built eagerly,
 * while every public metric is built lazily on first access. The object metric carries a
 * DataDirectoryInfoObject: a list of directory items, each with optional scalar fields and a
 * nested list of file items. intoSerializedObject walks this tree from the top down, and each
 * level writes its own brackets, braces and commas. The hand-written kotlinx Serializer objects
 * encode both list wrappers as bare arrays, not as objects with an items field.
 */
package mozilla.telemetry.glean.GleanMetrics

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.listSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import mozilla.telemetry.glean.internal.CommonMetricData
import mozilla.telemetry.glean.internal.Lifetime
import mozilla.telemetry.glean.private_.CounterMetricType
import mozilla.telemetry.glean.private_.LabeledMetricType
import mozilla.telemetry.glean.private_.ObjectMetricType
import mozilla.telemetry.glean.private_.ObjectSerialize
import mozilla.telemetry.glean.private_.StringMetricType
import mozilla.telemetry.glean.private_.UuidMetricType
import mozilla.telemetry.glean.private_.intoSerializedObject

/**
 * Glean metrics of the `glean.health` category.
 */
object GleanHealth {
    /**
     * Submetric template of the labeled metric `file_read_error`
     */
    private val fileReadErrorLabel = CounterMetricType(CommonMetricData(
        "glean.health",
        "file_read_error",
        listOf("health"),
        Lifetime.PING,
        false 
    ))
    /**
     * Errors reading files, counted per error kind.
     */
    val fileReadError: LabeledMetricType<CounterMetricType> by lazy {
        // Built on first read of fileReadError. The template above repeats the category, name,
        // lifetime and ping list, so a change to one must also be made in the other. The labels
        // are these five fixed strings.
        LabeledMetricType<CounterMetricType>(
            false,
            "glean.health",
            Lifetime.PING,
            "file_read_error",
            setOf("c0ffee-in-file", "file-not-found", "io", "parse", "permission-denied"),
            listOf("health"),
            fileReadErrorLabel,
        )
    }

    /**
     * Submetric template of the labeled metric `file_write_error`
     */
    private val fileWriteErrorLabel = CounterMetricType(CommonMetricData(
        "glean.health",
        "file_write_error",
        listOf("health"),
        Lifetime.PING,
        false 
    ))
    /**
     * Errors writing files, counted per error kind.
     */
    val fileWriteError: LabeledMetricType<CounterMetricType> by lazy {
        // The label set differs from fileReadError's: write errors use "not-found" where read
        // errors use "file-not-found". Only "io" and "permission-denied" appear in both sets.
        LabeledMetricType<CounterMetricType>(
            false,
            "glean.health",
            Lifetime.PING,
            "file_write_error",
            setOf("io", "not-found", "permission-denied"),
            listOf("health"),
            fileWriteErrorLabel,
        )
    }

    /**
     * Information about the Glean data directory.
     */
    @get:JvmName("dataDirectoryInfo")
    val dataDirectoryInfo: ObjectMetricType<DataDirectoryInfoObject> by lazy { ObjectMetricType<DataDirectoryInfoObject>(CommonMetricData(
        "glean.health",
        "data_directory_info",
        listOf("health", "metrics"),
        Lifetime.PING,
        false
    )) }

    /**
     * State of exception handling.
     */
    @get:JvmName("exceptionState")
    val exceptionState: StringMetricType by lazy { StringMetricType(CommonMetricData(
        "glean.health",
        "exception_state",
        listOf("health"),
        Lifetime.PING,
        false
    )) }

    /**
     * Count of inits
     */
    @get:JvmName("initCount")
    val initCount: CounterMetricType by lazy { CounterMetricType(CommonMetricData(
        "glean.health",
        "init_count",
        listOf("health"),
        Lifetime.USER,
        false
    )) }

    /**
     * Recovered client id
     */
    @get:JvmName("recoveredClientId")
    val recoveredClientId: UuidMetricType by lazy { UuidMetricType(CommonMetricData(
        "glean.health",
        "recovered_client_id",
        listOf("health"),
        Lifetime.PING,
        false
    )) }

    /**
     * The custom serializer makes this wrapper encode and decode as a plain JSON array of items.
     * The mutable items list is shared state for the add, remove and set helpers below.
     */
    @Serializable(with = DataDirectoryInfoObject.Serializer::class)
    data class DataDirectoryInfoObject(
        var items: MutableList<DataDirectoryInfoObjectItem> = mutableListOf()
    ) : ObjectSerialize {

        /**
         * The companion serializer() returns the hand-written Serializer, so code that asks the
         * class for its serializer gets the bare-array form.
         */
        companion object {
            fun serializer(): KSerializer<DataDirectoryInfoObject> = Serializer
        }

        object Serializer: KSerializer<DataDirectoryInfoObject> {
            override val descriptor: SerialDescriptor = listSerialDescriptor(String.serializer().descriptor)

            /**
             * Decodes a list of items through the generated item serializer. It then copies the
             * list into a mutable one so that add, remove and set keep working on a decoded value.
             */
            override fun deserialize(decoder: Decoder): DataDirectoryInfoObject {
                val items = decoder.decodeSerializableValue<List<DataDirectoryInfoObjectItem>>(ListSerializer(
                    DataDirectoryInfoObjectItem.serializer()
                ))
                return DataDirectoryInfoObject(items.toMutableList())
            }

            /**
             * Writes value.items directly, so no wrapper object or field name ever appears in the
             * encoded output.
             */
            override fun serialize(encoder: Encoder, value: DataDirectoryInfoObject) {
                encoder.encodeSerializableValue<List<DataDirectoryInfoObjectItem>>(ListSerializer(DataDirectoryInfoObjectItem.serializer()), value.items)
            }
        }

        /**
         * Appends a new element to the end of the glean.health.data_directory_info array.
         */
        fun add(elem: DataDirectoryInfoObjectItem): Boolean = items.add(elem)

        /**
         * Appends new elements to the end of the glean.health.data_directory_info array.
         */
        fun addAll(elements: Collection<DataDirectoryInfoObjectItem>): Boolean = items.addAll(elements)

        /**
         * Clears the glean.health.data_directory_info array.
         */
        fun clear(): Unit = items.clear()

        /**
         * Writes "[", then each item's serialized text with a comma before every item except the
         * one at index 0, then "]". An empty list gives "[]". Two items give "[{…},{…}]".
         */
        override fun intoSerializedObject(): String {
            val objs = StringBuilder()
            objs.append("[")
            items.forEachIndexed { index: Int, item: DataDirectoryInfoObjectItem ->
                if (index != 0) {
                    objs.append(",")
                }
                objs.append(item.intoSerializedObject())
            }
            objs.append("]")

            return objs.toString()
        }

        /**
         * Removes a single instance of `element` from the glean.health.data_directory_info array.
         */
        fun remove(element: DataDirectoryInfoObjectItem): Boolean = items.remove(element)

        /**
         * Removes all of the elements from the glean.health.data_directory_info array that are also in `elements`.
         */
        fun removeAll(elements: Collection<DataDirectoryInfoObjectItem>): Boolean = items.removeAll(elements)

        /**
         * Follows MutableList rules: removeAt and set throw IndexOutOfBoundsException when i is
         * outside 0 until size. set returns the element it replaced.
         */
        fun removeAt(i: Int): DataDirectoryInfoObjectItem = items.removeAt(i)

        fun set(i: Int, element: DataDirectoryInfoObjectItem): DataDirectoryInfoObjectItem = items.set(i, element)

        /**
         * DataDirectoryInfoObjectItem reads this through its files field to decide whether to emit
         * the "files" key.
         */
        val size: Int
            get() = items.size
    }

    /**
     * Every scalar field defaults to null, and files defaults to an empty list. Because this is a
     * data class, remove and removeAll on the parent list match by equality of all fields, files
     * included, not by identity.
     */
    @Serializable
    data class DataDirectoryInfoObjectItem(
        var dirName: String? = null,
        var dirExists: Boolean? = null,
        var dirCreated: Int? = null,
        var dirModified: Int? = null,
        var fileCount: Int? = null,
        var errorMessage: String? = null,
        var files: DataDirectoryInfoObjectItemFiles = DataDirectoryInfoObjectItemFiles(mutableListOf())
    ) : ObjectSerialize {
        /**
         * Keys are written in a fixed order: dir_name, dir_exists, dir_created, dir_modified,
         * file_count, error_message, files. A null field is skipped entirely and no JSON null is
         * written. Each value comes from the imported intoSerializedObject extension for its type.
         */
        override fun intoSerializedObject(): String {
            val output = mutableListOf<String>()
            val dirNameSerialized = dirName?.let { "\"dir_name\":" + it.intoSerializedObject() }
            if (dirNameSerialized != null) {
                output.add(dirNameSerialized)
            }
            // The same let/null-check pattern repeats for each optional field, so the set of keys
            // varies with which fields are filled in.
            val dirExistsSerialized = dirExists?.let { "\"dir_exists\":" + it.intoSerializedObject() }
            if (dirExistsSerialized != null) {
                output.add(dirExistsSerialized)
            }
            val dirCreatedSerialized = dirCreated?.let { "\"dir_created\":" + it.intoSerializedObject() }
            if (dirCreatedSerialized != null) {
                output.add(dirCreatedSerialized)
            }
            val dirModifiedSerialized = dirModified?.let { "\"dir_modified\":" + it.intoSerializedObject() }
            if (dirModifiedSerialized != null) {
                output.add(dirModifiedSerialized)
            }
            val fileCountSerialized = fileCount?.let { "\"file_count\":" + it.intoSerializedObject() }
            if (fileCountSerialized != null) {
                output.add(fileCountSerialized)
            }
            val errorMessageSerialized = errorMessage?.let { "\"error_message\":" + it.intoSerializedObject() }
            if (errorMessageSerialized != null) {
                output.add(errorMessageSerialized)
            }
            // files is emitted only when it has at least one entry, so an empty list and a missing
            // list serialize the same way. This differs from the top-level list, which always
            // writes "[]".
            if (files.size > 0) {
                val filesSerialized = "\"files\":" + files.intoSerializedObject()
                output.add(filesSerialized)
            }
            // A worked case: dirName set, fileCount 3, one file, all else null. This yields
            // {"dir_name":…,"file_count":…,"files":[{…}]}. An item with every field null and no
            // files yields "{}".
            return "{" + output.joinToString(",") + "}"
        }
    }

    /**
     * Same bare-array wrapper pattern as DataDirectoryInfoObject, one level down. It is the type
     * of each directory item's files field.
     */
    @Serializable(with = DataDirectoryInfoObjectItemFiles.Serializer::class)
    data class DataDirectoryInfoObjectItemFiles(
        var items: MutableList<DataDirectoryInfoObjectItemFilesItem> = mutableListOf()
    ) : ObjectSerialize {

        companion object {
            fun serializer(): KSerializer<DataDirectoryInfoObjectItemFiles> = Serializer
        }

        object Serializer: KSerializer<DataDirectoryInfoObjectItemFiles> {
            override val descriptor: SerialDescriptor = listSerialDescriptor(String.serializer().descriptor)

            /**
             * Copies the decoded list into a mutable list so that later edits to the files array
             * succeed.
             */
            override fun deserialize(decoder: Decoder): DataDirectoryInfoObjectItemFiles {
                val items = decoder.decodeSerializableValue<List<DataDirectoryInfoObjectItemFilesItem>>(ListSerializer(
                    DataDirectoryInfoObjectItemFilesItem.serializer()
                ))
                return DataDirectoryInfoObjectItemFiles(items.toMutableList())
            }

            /**
             * Encodes only the inner list, so the files value is a plain array in kotlinx output.
             */
            override fun serialize(encoder: Encoder, value: DataDirectoryInfoObjectItemFiles) {
                encoder.encodeSerializableValue<List<DataDirectoryInfoObjectItemFilesItem>>(ListSerializer(DataDirectoryInfoObjectItemFilesItem.serializer()), value.items)
            }
        }

        /**
         * Appends a new element to the end of the glean.health.data_directory_info.files array.
         */
        fun add(elem: DataDirectoryInfoObjectItemFilesItem): Boolean = items.add(elem)

        /**
         * Appends new elements to the end of the glean.health.data_directory_info.files array.
         */
        fun addAll(elements: Collection<DataDirectoryInfoObjectItemFilesItem>): Boolean = items.addAll(elements)

        /**
         * Clears the glean.health.data_directory_info.files array.
         */
        fun clear(): Unit = items.clear()

        /**
         * Same bracket-and-comma assembly as the outer list. It is called from
         * DataDirectoryInfoObjectItem only when size is above zero, so through that path the
         * result is never "[]".
         */
        override fun intoSerializedObject(): String {
            val objs = StringBuilder()
            objs.append("[")
            items.forEachIndexed { index: Int, item: DataDirectoryInfoObjectItemFilesItem ->
                if (index != 0) {
                    objs.append(",")
                }
                objs.append(item.intoSerializedObject())
            }
            objs.append("]")

            return objs.toString()
        }

        /**
         * Removes a single instance of `element` from the glean.health.data_directory_info.files array.
         */
        fun remove(element: DataDirectoryInfoObjectItemFilesItem): Boolean = items.remove(element)

        /**
         * Removes all of the elements from the glean.health.data_directory_info.files array that are also in `elements`.
         */
        fun removeAll(elements: Collection<DataDirectoryInfoObjectItemFilesItem>): Boolean = items.removeAll(elements)

        /**
         * Index bounds follow MutableList: an index outside 0 until size throws
         * IndexOutOfBoundsException.
         */
        fun removeAt(i: Int): DataDirectoryInfoObjectItemFilesItem = items.removeAt(i)

        fun set(i: Int, element: DataDirectoryInfoObjectItemFilesItem): DataDirectoryInfoObjectItemFilesItem = items.set(i, element)

        /**
         * Read by the parent item to skip the "files" key when this list is empty.
         */
        val size: Int
            get() = items.size
    }

    /**
     * Leaf entry for one file. It has only nullable scalar fields and no nested list, so its
     * serialization is flat.
     */
    @Serializable
    data class DataDirectoryInfoObjectItemFilesItem(
        var fileName: String? = null,
        var fileCreated: Int? = null,
        var fileModified: Int? = null,
        var fileSize: Int? = null,
        var errorMessage: String? = null
    ) : ObjectSerialize {
        /**
         * Keys are written in the order file_name, file_created, file_modified, file_size,
         * error_message, and null fields are left out. An entry with every field null still
         * serializes as "{}". It also still counts toward the parent's size check, so a files
         * array can contain "{}" elements.
         */
        override fun intoSerializedObject(): String {
            val output = mutableListOf<String>()
            val fileNameSerialized = fileName?.let { "\"file_name\":" + it.intoSerializedObject() }
            if (fileNameSerialized != null) {
                output.add(fileNameSerialized)
            }
            val fileCreatedSerialized = fileCreated?.let { "\"file_created\":" + it.intoSerializedObject() }
            if (fileCreatedSerialized != null) {
                output.add(fileCreatedSerialized)
            }
            val fileModifiedSerialized = fileModified?.let { "\"file_modified\":" + it.intoSerializedObject() }
            if (fileModifiedSerialized != null) {
                output.add(fileModifiedSerialized)
            }
            val fileSizeSerialized = fileSize?.let { "\"file_size\":" + it.intoSerializedObject() }
            if (fileSizeSerialized != null) {
                output.add(fileSizeSerialized)
            }
            // error_message uses the same key name as in the directory item, and the two levels
            // are told apart only by where they sit in the tree.
            val errorMessageSerialized = errorMessage?.let { "\"error_message\":" + it.intoSerializedObject() }
            if (errorMessageSerialized != null) {
                output.add(errorMessageSerialized)
            }
            return "{" + output.joinToString(",") + "}"
        }
    }


}
