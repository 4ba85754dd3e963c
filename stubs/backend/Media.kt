// Stand-in for the content backend: builds the media files it serves (asset audio as WAV, ebook assets as PDF,
// images as solid PNG), written by code so that the catalogue only has to name them.
package com.jalberen.stubs.backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.zip.CRC32
import java.util.zip.Deflater

internal object Media {

    private const val SAMPLE_RATE = 8000

    /** A silent mono 8-bit PCM WAV of the given length (at least one sample). */
    fun silentWav(durationMs: Long): ByteArray {
        val samples = maxOf(1L, durationMs * SAMPLE_RATE / 1000).toInt()
        val out = ByteArrayOutputStream(44 + samples)
        fun int32(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte()))
        fun int16(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte()))
        out.write("RIFF".toByteArray())
        int32(36 + samples)
        out.write("WAVE".toByteArray())
        out.write("fmt ".toByteArray())
        int32(16)
        int16(1)                // PCM
        int16(1)                // mono
        int32(SAMPLE_RATE)
        int32(SAMPLE_RATE)      // byte rate: 1 byte per sample
        int16(1)                // block align
        int16(8)                // bits per sample
        out.write("data".toByteArray())
        int32(samples)
        // 8-bit PCM is unsigned: 128 is silence
        out.write(ByteArray(samples) { 128.toByte() })
        return out.toByteArray()
    }

    /** A solid-colour RGB PNG. */
    fun solidPng(width: Int, height: Int, rgb: Int): ByteArray {
        val raw = ByteArrayOutputStream()
        val row = ByteArray(1 + width * 3)
        for (x in 0 until width) {
            row[1 + x * 3] = (rgb shr 16).toByte()
            row[2 + x * 3] = (rgb shr 8).toByte()
            row[3 + x * 3] = rgb.toByte()
        }
        repeat(height) { raw.write(row) }
        val deflater = Deflater()
        deflater.setInput(raw.toByteArray())
        deflater.finish()
        val compressed = ByteArrayOutputStream()
        val buf = ByteArray(4096)
        while (!deflater.finished()) {
            compressed.write(buf, 0, deflater.deflate(buf))
        }
        deflater.end()

        val png = ByteArrayOutputStream()
        val data = DataOutputStream(png)
        data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        val header = ByteArrayOutputStream().also {
            DataOutputStream(it).apply {
                writeInt(width)
                writeInt(height)
                writeByte(8)    // bit depth
                writeByte(2)    // colour type: RGB
                writeByte(0)
                writeByte(0)
                writeByte(0)
            }
        }.toByteArray()
        chunk(data, "IHDR", header)
        chunk(data, "IDAT", compressed.toByteArray())
        chunk(data, "IEND", ByteArray(0))
        return png.toByteArray()
    }

    private fun chunk(out: DataOutputStream, type: String, body: ByteArray) {
        out.writeInt(body.size)
        val typeBytes = type.toByteArray(Charsets.US_ASCII)
        out.write(typeBytes)
        out.write(body)
        val crc = CRC32()
        crc.update(typeBytes)
        crc.update(body)
        out.writeInt(crc.value.toInt())
    }

    /** A minimal PDF with one page per requested page, each showing the title and its page number. */
    fun simplePdf(title: String, pages: Int): ByteArray {
        val count = maxOf(1, pages)
        val safeTitle = title.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        val objects = mutableListOf<String>()
        // 1: catalog, 2: pages, 3: font, then per page a page object and its content stream
        objects += "<< /Type /Catalog /Pages 2 0 R >>"
        val kids = (0 until count).joinToString(" ") { "${4 + it * 2} 0 R" }
        objects += "<< /Type /Pages /Kids [$kids] /Count $count >>"
        objects += "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        for (page in 1..count) {
            val contentId = 5 + (page - 1) * 2
            objects += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 400] " +
                "/Resources << /Font << /F1 3 0 R >> >> /Contents $contentId 0 R >>"
            val stream = "BT /F1 14 Tf 20 360 Td ($safeTitle) Tj 0 -24 Td (Page $page of $count) Tj ET"
            objects += "<< /Length ${stream.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n$stream\nendstream"
        }
        val out = ByteArrayOutputStream()
        fun write(s: String) = out.write(s.toByteArray(Charsets.ISO_8859_1))
        write("%PDF-1.4\n")
        val offsets = mutableListOf<Int>()
        objects.forEachIndexed { index, body ->
            offsets += out.size()
            write("${index + 1} 0 obj\n$body\nendobj\n")
        }
        val xref = out.size()
        write("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { write(String.format("%010d 00000 n \n", it)) }
        write("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toByteArray()
    }
}
