/*
 * Per-item delete handler: stores the path in recordViewModel, then opens the delete dialog.
 */
package com.example.module_zqc_pdf_converter.mvi.screen

import com.example.module_zqc_pdf_converter.mvi.vm.RecordViewModel
import com.example.module_zqc_pdf_converter.type.RecordDialogType

internal class ShowDeleteDialogAction(
    private val recordViewModel: RecordViewModel,
) : (String) -> Unit {
    override fun invoke(filePath: String) {
        // Set first, so the path is in place once the dialog opens.
        recordViewModel.setFilePath(filePath)
        recordViewModel.showDialog(RecordDialogType.DELETE)
    }
}
