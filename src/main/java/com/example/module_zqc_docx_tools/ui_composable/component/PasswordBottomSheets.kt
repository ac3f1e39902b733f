/*
 * Shows a modal bottom sheet with a masked password field and uses it in two ways. One use chooses
 * a PDF encryption password, which is saved under PDF_ENCRYPT_PWD through MmkvUtils. The other
 * checks a typed password against that saved value. Both public composables give
 * PasswordBottomSheet an onSubmit that returns an error text or null. On error text the shared
 * sheet shows it under the field; on null it clears the field and calls onConfirm. The caller owns
 * the SheetState and must expand it to open the sheet, and the sheet hides itself only on a
 * dismiss request, so closing after a confirm is up to onConfirm.
 */
package com.example.module_zqc_docx_tools.ui_composable.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torvato.lib_base.utils.MmkvUtils
import kotlinx.coroutines.launch

/**
 * Key under which the chosen password is written and later read back; the two sheets are linked
 * only through this key.
 */
private const val PDF_ENCRYPT_PWD = "PDF_ENCRYPT_PWD"

// Sheet asking the user to choose the PDF encryption password
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheetWithPasswordActions(sheetState: SheetState, onConfirm: () -> Unit) {
    // An empty entry is refused with a message and nothing is stored; any other entry overwrites
    // the stored value and returns null, which lets the sheet go on to onConfirm.
    PasswordBottomSheet(
        sheetState = sheetState,
        title = "设置PDF加密密码",
        onSubmit = { password ->
            if (password.isEmpty()) {
                "密码不能为空"
            } else {
                MmkvUtils.put(PDF_ENCRYPT_PWD, password)
                null
            }
        },
        onConfirm = onConfirm,
    )
}

// Sheet asking for the stored PDF encryption password
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheetWithActions(sheetState: SheetState, onConfirm: () -> Unit) {
    // Compares the entry with the stored value: a match returns null and lets onConfirm run, while
    // any other entry shows the wrong-password text and keeps the sheet open.
    PasswordBottomSheet(
        sheetState = sheetState,
        title = "输入PDF加密密码",
        onSubmit = { password ->
            if (password == MmkvUtils.get<String>(PDF_ENCRYPT_PWD, "")) null else "密码错误"
        },
        onConfirm = onConfirm,
    )
}

/**
 * Shared layout of the two password sheets. [onSubmit] returns the message to show in the sheet,
 * or null when the password is accepted; then the field is cleared and [onConfirm] is called.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PasswordBottomSheet(
    sheetState: SheetState,
    title: String,
    onSubmit: (String) -> String?,
    onConfirm: () -> Unit,
) {
    // Scope tied to this composition, used to run the suspending hide() from the non-suspending
    // dismiss callback.
    val scope = rememberCoroutineScope()
    // ModalBottomSheet shows itself as soon as it is composed, so it is composed only while the
    // state is shown or on its way. expand() on a state without anchors (sheet never laid out)
    // sets currentValue to Expanded at once; once anchors exist it moves targetValue first.
    if (sheetState.isVisible || sheetState.targetValue != SheetValue.Hidden) {
        // A dismiss request such as a scrim tap starts hide(); once the state settles at Hidden,
        // the condition above drops the sheet from composition.
        ModalBottomSheet(
            onDismissRequest = { scope.launch { sheetState.hide() } },
            sheetState = sheetState,
        ) {
            // Remembered inside the sheet content, so the typed text and the message are dropped
            // whenever the sheet leaves composition and start empty on the next opening.
            var password by remember { mutableStateOf("") }
            var message by remember { mutableStateOf("") }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = title,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                // Each edit also clears the message, so an error stays visible only until the user
                // changes the entry.
                OutlinedTextField(
                    value = password,
                    onValueChange = {
                        password = it
                        message = ""
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    label = { Text("请输入密码") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                )
                if (message.isNotEmpty()) {
                    Text(
                        text = message,
                        color = MaterialTheme.colorScheme.error,
                        fontSize = 13.sp,
                        modifier = Modifier.padding(top = 8.dp),
                    )
                }
                // onSubmit runs once per click with the current text. On success the field is
                // cleared before onConfirm, so a sheet that stays composed does not keep the
                // password; on failure the returned text becomes the message.
                Button(
                    onClick = {
                        val error = onSubmit(password)
                        if (error == null) {
                            password = ""
                            onConfirm()
                        } else {
                            message = error
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                ) {
                    Text("确定")
                }
            }
        }
    }
}
