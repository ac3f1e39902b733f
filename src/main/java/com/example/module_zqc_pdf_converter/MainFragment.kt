/*
 * Hosts the PDF converter home screen: a banner ad in the layout and a Compose MainScreen whose
 * two click callbacks report a conversion index. Each index maps to a display name and goes
 * through a permission request before anything opens. For PDF-to-other types, and for other-to-PDF
 * types 1 to 4, a file selection activity opens. For other-to-PDF type 0, a single-image picker
 * runs and the chosen image's details go straight to ConversionActivity. The banner is loaded when
 * the view is set up and destroyed when the fragment is destroyed.
 */
package com.example.module_zqc_pdf_converter

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.example.module_zqc_pdf_converter.activity.ConversionActivity
import com.example.module_zqc_pdf_converter.activity.OtherToPdfSelectActivity
import com.example.module_zqc_pdf_converter.activity.PdfToOtherSelectActivity
import com.example.module_zqc_pdf_converter.databinding.FragmentMainBinding
import com.example.module_zqc_pdf_converter.entity.FileInfo
import com.example.module_zqc_pdf_converter.mvi.screen.MainScreen
import com.example.module_zqc_pdf_converter.ui_composable.theme.ZqcPDFTheme
import com.example.module_zqc_pdf_converter.utils.FileUtils
import com.torvato.lib_ad.AdUtils
import com.torvato.lib_base.fragment.BaseMvvmFragment
import com.torvato.lib_base.utils.GlideEngine
import com.torvato.lib_base.utils.permissionUtilXX.AllowPermissionUseCase
import com.torvato.lib_base.viewModel.BaseViewModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * PDF转换主界面Fragment
 *
 * 主要功能包括PDF转其他格式和其他格式转PDF的权限申请和跳转逻辑
 */
class MainFragment : BaseMvvmFragment<FragmentMainBinding, BaseViewModel>() {

    override fun initLayout(): Int {
        return R.layout.fragment_main
    }

    override fun initBR(): Int {
        return BR.data
    }

    /**
     * The banner load is started before the Compose content is set. Both steps read the binding,
     * so they must run after the view has been inflated.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        init()
        inflateCompose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner is released in onDestroy rather than when the view is destroyed, so it stays
        // alive as long as the fragment instance.
        AdUtils.getInstance().destroyBannerAd()
    }

    private fun init() {
        AdUtils.getInstance().loadBannerAd(mContext, binding.bannerContainer)
    }

    private fun inflateCompose() {
        binding.mainFragmentComposeView.apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so
            // the screen does not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZqcPDFTheme {
                    // requireContext is evaluated when a click happens, not when the screen is
                    // composed, so a click while the fragment is detached would throw.
                    MainScreen(
                        onPdfToOtherClick = { position -> handlePdfToOtherClick(requireContext(), position) },
                        onOtherToPdfClick = { position -> handleOtherToPdfClick(requireContext(), position) }
                    )
                }
            }
        }
    }

    /**
     * 处理从 PDF 转换为其他格式的请求
     * @param context 上下文
     * @param position 转换类型位置
     * @param conversionName 转换名称
     */
    private fun handlePdfToOtherConversion(
        context: Context,
        position: Int,
        conversionName: String
    ) {
        // The selection activity starts only from the grant callback, and it receives the same
        // position and display name the click produced.
        AllowPermissionUseCase.invoke(requireActivity(), "所有文件管理", "请开启必要权限", {
            PdfToOtherSelectActivity.go(context, conversionName, position)
        })
    }

    /**
     * 处理从 PDF 转换为其他格式的点击事件
     * @param context 上下文
     * @param position 点击的位置
     */
    fun handlePdfToOtherClick(context: Context, position: Int) {
        // Indices outside 0 to 4 are ignored. For example, index 2 is passed on unchanged with the
        // Excel label.
        when (position) {
            0 -> handlePdfToOtherConversion(context, position, "PDF转图片")
            1 -> handlePdfToOtherConversion(context, position, "PDF转Word")
            2 -> handlePdfToOtherConversion(context, position, "PDF转Excel")
            3 -> handlePdfToOtherConversion(context, position, "PDF转PPT")
            4 -> handlePdfToOtherConversion(context, position, "PDF转TXT")
        }
    }

    /**
     * 处理将其他格式转换为 PDF 的请求
     * @param context 上下文
     * @param position 转换类型位置
     * @param conversionName 转换名称
     */
    private fun handleOtherToPdfConversion(
        context: Context,
        position: Int,
        conversionName: String
    ) {
        // Index 0 asks for media library access and uses the image picker, skipping the file
        // selection activity. Indices 1 to 4 ask for all-files access and open
        // OtherToPdfSelectActivity with the same index.
        when (position) {
            0 -> {
                AllowPermissionUseCase.useGallery(requireActivity(), "媒体库", "请开启必要权限", {
                    openPictureSelector { fileInfo ->
                        ConversionActivity.go(context, 1, conversionName, position, fileInfo)
                    }
                })
            }
            1, 2, 3, 4 -> {
                AllowPermissionUseCase.invoke(requireActivity(), "所有文件管理", "请开启必要权限", {
                    OtherToPdfSelectActivity.go(context, conversionName, position)
                })
            }
        }
    }

    /**
     * 处理将其他格式转换为 PDF 的点击事件
     * @param context 上下文
     * @param position 点击的位置
     */
    fun handleOtherToPdfClick(context: Context, position: Int) {
        // This uses the same 0 to 4 index order as handlePdfToOtherClick, with the conversion
        // direction reversed.
        when (position) {
            0 -> handleOtherToPdfConversion(context, position, "图片转PDF")
            1 -> handleOtherToPdfConversion(context, position, "Word转PDF")
            2 -> handleOtherToPdfConversion(context, position, "Excel转PDF")
            3 -> handleOtherToPdfConversion(context, position, "PPT转PDF")
            4 -> handleOtherToPdfConversion(context, position, "TXT转PDF")
        }
    }

    /**
     * 打开图片选择器并处理结果
     * @param onNavigate 成功选择图片后的导航操作
     */
    private fun openPictureSelector(onNavigate: (FileInfo) -> Unit) {
        // Only one image can be chosen, so just the first result is used below.
        PictureSelector.create(this@MainFragment)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                    // An empty result list leads to no navigation.
                    if (result.isNotEmpty()) {
                        val fileInfo: FileInfo = result[0].let {
                            // File details are read from disk through realPath. If the file is
                            // missing, java.io.File reports a length of 0 and a lastModified of 0.
                            val filePath = it.realPath
                            val file = File(filePath)
                            FileInfo(
                                fileName = file.name,
                                filePath = filePath,
                                fileSize = FileUtils.formatFileSize(file.length()),
                                creationTime = SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss",
                                    Locale.getDefault()
                                ).format(file.lastModified())
                            )
                        }
                        onNavigate(fileInfo)
                    }
                }

                // Cancelling the picker does nothing, so no navigation happens.
                override fun onCancel() {}
            })
    }
}
