/*
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore): one process-wide
 * in-memory database of documents addressed by slash paths (collection/doc/collection/doc...).
 * What one call writes, the next call reads. Writes take plain values, maps, lists and objects
 * (objects are turned into field maps through Gson); set with SetOptions.merge() merges the given
 * fields into the stored document (nested maps merged field by field), plain set replaces it.
 * Snapshot flows (see ktx/Snapshots.kt) emit the current state and every later change.
 */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.internal.LazilyParsedNumber
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class FirebaseFirestore private constructor() {

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(this, FirestorePath.of(collectionPath).also { require(it.isCollection) { "Invalid collection path: $collectionPath" } })

    fun document(documentPath: String): DocumentReference =
        DocumentReference(this, FirestorePath.of(documentPath).also { require(!it.isCollection) { "Invalid document path: $documentPath" } })

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

/** A slash path; an odd number of segments names a collection, an even number a document. */
internal class FirestorePath private constructor(val segments: List<String>) {
    val isCollection: Boolean get() = segments.size % 2 == 1
    val id: String get() = segments.last()
    val parent: FirestorePath? get() = if (segments.size > 1) FirestorePath(segments.dropLast(1)) else null
    fun child(path: String): FirestorePath = FirestorePath(segments + of(path).segments)
    override fun toString(): String = segments.joinToString("/")
    override fun equals(other: Any?): Boolean = other is FirestorePath && other.segments == segments
    override fun hashCode(): Int = segments.hashCode()

    companion object {
        fun of(path: String): FirestorePath {
            // Empty segments are dropped, so "a//b" names the same collection as "a/b", while
            // Cloud Firestore rejects a path that contains "//".
            val segments = path.split('/').filter { it.isNotEmpty() }
            require(segments.isNotEmpty()) { "Invalid path: $path" }
            return FirestorePath(segments)
        }
    }
}

/** The process-wide storage: document path -> field map. */
internal object FirestoreStore {
    val documents = MutableStateFlow<Map<String, Map<String, Any?>>>(emptyMap())

    fun read(path: FirestorePath): Map<String, Any?>? = documents.value[path.toString()]

    fun write(path: FirestorePath, fields: Map<String, Any?>, merge: Boolean) {
        val key = path.toString()
        documents.update { all ->
            val stored = all[key]
            all + (key to if (merge && stored != null) mergeFields(stored, fields) else fields)
        }
    }

    fun delete(path: FirestorePath) {
        documents.update { it - path.toString() }
    }

    /** The documents whose parent is [collection], with their ids, in id order. */
    fun children(collection: FirestorePath, all: Map<String, Map<String, Any?>> = documents.value): List<Pair<String, Map<String, Any?>>> {
        val prefix = "$collection/"
        return all.entries
            .filter { it.key.startsWith(prefix) && it.key.indexOf('/', prefix.length) < 0 }
            .map { it.key.substring(prefix.length) to it.value }
            .sortedBy { it.first }
    }

    private fun mergeFields(stored: Map<String, Any?>, fields: Map<String, Any?>): Map<String, Any?> {
        val result = LinkedHashMap(stored)
        for ((name, value) in fields) {
            val old = result[name]
            @Suppress("UNCHECKED_CAST")
            result[name] = if (old is Map<*, *> && value is Map<*, *>) {
                mergeFields(old as Map<String, Any?>, value as Map<String, Any?>)
            } else {
                value
            }
        }
        return result
    }
}

/** Turns written values into stored ones and stored field maps back into objects. */
internal object FirestoreValues {
    private val dateAdapter = object : TypeAdapter<Date>() {
        override fun write(out: JsonWriter, value: Date?) {
            if (value == null) out.nullValue() else out.value(value.time)
        }

        override fun read(reader: JsonReader): Date? = when (reader.peek()) {
            JsonToken.NULL -> { reader.nextNull(); null }
            JsonToken.STRING -> Date(reader.nextString().toLong())
            else -> Date(reader.nextLong())
        }
    }

    val gson: Gson = GsonBuilder().registerTypeAdapter(Date::class.java, dateAdapter).serializeNulls().create()

    /** The stored form of a document written with set(data). */
    fun toFields(data: Any): Map<String, Any?> {
        val value = toStored(data)
        require(value is Map<*, *>) { "Document data must be a map or an object, was ${data.javaClass.name}" }
        @Suppress("UNCHECKED_CAST")
        return value as Map<String, Any?>
    }

    /**
     * A Date stays a Date here and comes back from get() as a Date, while Cloud Firestore stores a
     * timestamp and returns a Timestamp. Arrays are turned into lists, while Firestore's mapper
     * refuses them. Map keys of any type become strings through toString, while Firestore accepts
     * only String keys.
     */
    fun toStored(value: Any?): Any? = when (value) {
        null -> null
        is String, is Boolean, is Date -> value
        is Int, is Long, is Short, is Byte -> (value as Number).toLong()
        is Float, is Double -> (value as Number).toDouble()
        is Enum<*> -> value.name
        is Map<*, *> -> value.entries.associate { (k, v) -> k.toString() to toStored(v) }
        is Iterable<*> -> value.map { toStored(it) }
        is Array<*> -> value.map { toStored(it) }
        else -> fromJson(gson.toJsonTree(value))
    }

    private fun fromJson(element: JsonElement): Any? = when {
        element.isJsonNull -> null
        element.isJsonObject -> element.asJsonObject.entrySet().associate { it.key to fromJson(it.value) }
        element.isJsonArray -> element.asJsonArray.map { fromJson(it) }
        else -> {
            val primitive = element.asJsonPrimitive
            when {
                primitive.isBoolean -> primitive.asBoolean
                primitive.isString -> primitive.asString
                else -> when (val number = primitive.asNumber) {
                    is Float, is Double -> number.toDouble()
                    is LazilyParsedNumber -> number.toString().toLongOrNull() ?: number.toDouble()
                    else -> number.toLong()
                }
            }
        }
    }

    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull.INSTANCE
        is String -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Date -> JsonPrimitive(value.time)
        is Map<*, *> -> JsonObject().apply { value.forEach { (k, v) -> add(k.toString(), toJson(v)) } }
        is Iterable<*> -> JsonArray().apply { value.forEach { add(toJson(it)) } }
        else -> gson.toJsonTree(value)
    }

    fun <T> toObject(fields: Map<String, Any?>, valueType: Class<T>): T = gson.fromJson(toJson(fields), valueType)
}

open class Query internal constructor(
    val firestore: FirebaseFirestore,
    internal val path: FirestorePath
) {
    fun get(): Task<QuerySnapshot> = Task.call { snapshotOf(FirestoreStore.documents.value) }

    internal fun snapshotOf(all: Map<String, Map<String, Any?>>): QuerySnapshot =
        QuerySnapshot(FirestoreStore.children(path, all).map { (id, fields) ->
            DocumentSnapshot(DocumentReference(firestore, path.child(id)), fields)
        })
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: FirestorePath) : Query(firestore, path) {
    val id: String get() = path.id

    /** The document under this collection; a slash path reaches nested documents. */
    fun document(documentPath: String): DocumentReference =
        DocumentReference(firestore, path.child(documentPath).also { require(!it.isCollection) { "Invalid document path: $documentPath" } })

    /** A new document with a generated id (nothing is written until it is set). */
    fun document(): DocumentReference = document(UUID.randomUUID().toString().replace("-", "").take(20))

    /** Writes [data] into a new document with a generated id. */
    fun add(data: Any): Task<DocumentReference> {
        val reference = document()
        return Task.call {
            FirestoreStore.write(reference.path, FirestoreValues.toFields(data), merge = false)
            reference
        }
    }
}

class DocumentReference internal constructor(
    val firestore: FirebaseFirestore,
    internal val path: FirestorePath
) {
    val id: String get() = path.id

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(firestore, path.child(collectionPath).also { require(it.isCollection) { "Invalid collection path: $collectionPath" } })

    fun set(data: Any): Task<Void?> = Task.call {
        FirestoreStore.write(path, FirestoreValues.toFields(data), merge = false)
        null
    }

    fun set(data: Any, options: SetOptions): Task<Void?> = Task.call {
        FirestoreStore.write(path, FirestoreValues.toFields(data), merge = options.merge)
        null
    }

    fun get(): Task<DocumentSnapshot> = Task.call { DocumentSnapshot(this, FirestoreStore.read(path)) }

    fun delete(): Task<Void?> = Task.call {
        FirestoreStore.delete(path)
        null
    }

    override fun equals(other: Any?): Boolean = other is DocumentReference && other.path == path
    override fun hashCode(): Int = path.hashCode()
}

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        @JvmStatic
        fun merge(): SetOptions = SetOptions(true)
    }
}

class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    private val fields: Map<String, Any?>?
) {
    val id: String get() = reference.id

    /** The document's fields, or null when the document does not exist. */
    val data: Map<String, Any?>? get() = fields

    fun exists(): Boolean = fields != null

    /**
     * Only a top-level field name is looked up, so a dotted path such as "a.b" finds no nested
     * field here, while Cloud Firestore reads field b inside map a.
     */
    fun get(field: String): Any? = fields?.get(field)

    /** The fields mapped onto [valueType], or null when the document does not exist. */
    fun <T> toObject(valueType: Class<T>): T? = fields?.let { FirestoreValues.toObject(it, valueType) }

    override fun equals(other: Any?): Boolean =
        other is DocumentSnapshot && other.reference == reference && other.fields == fields

    override fun hashCode(): Int = reference.hashCode() * 31 + (fields?.hashCode() ?: 0)
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) : Iterable<DocumentSnapshot> {
    val isEmpty: Boolean get() = documents.isEmpty()

    fun size(): Int = documents.size

    fun <T> toObjects(valueType: Class<T>): List<T> = documents.mapNotNull { it.toObject(valueType) }

    override fun iterator(): Iterator<DocumentSnapshot> = documents.iterator()

    override fun equals(other: Any?): Boolean = other is QuerySnapshot && other.documents == documents
    override fun hashCode(): Int = documents.hashCode()
}
