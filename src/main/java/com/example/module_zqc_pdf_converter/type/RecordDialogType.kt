/*
 * Enumerates three dialog kinds for records: none, delete and rename.
 */
package com.example.module_zqc_pdf_converter.type

enum class RecordDialogType {
    NONE,
    DELETE,
    RENAME,
}
