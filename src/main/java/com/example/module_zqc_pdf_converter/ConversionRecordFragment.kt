/*
 * Shows the conversion record list as a Compose screen inside a data-bound fragment layout and
 * loads a banner ad above it. A RecordViewModel is created inside the composition and passed to
 * ConversionRecordScreen as its state. The screen's open, rename, delete and share callbacks go to
 * that view model or to FileUtils. The banner is loaded in initView and released in onDestroy.
 */
package com.example.module_zqc_pdf_converter

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.example.module_zqc_pdf_converter.databinding.FragmentConversionRecordBinding
import com.example.module_zqc_pdf_converter.mvi.screen.ConversionRecordScreen
import com.example.module_zqc_pdf_converter.mvi.vm.RecordViewModel
import com.example.module_zqc_pdf_converter.ui_composable.theme.ZqcPDFTheme
import com.example.module_zqc_pdf_converter.utils.FileUtils
import com.torvato.lib_ad.AdUtils
import com.torvato.lib_base.fragment.BaseMvvmFragment
import com.torvato.lib_base.member.MemberUtils
import com.torvato.lib_base.viewModel.BaseViewModel

class ConversionRecordFragment : BaseMvvmFragment<FragmentConversionRecordBinding, BaseViewModel>() {

    override fun initLayout(): Int {
        return R.layout.fragment_conversion_record
    }

    override fun initBR(): Int {
        return BR.data
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        init()

        inflateCompose()
    }

    private fun init() {
        //设置广告
        AdUtils.getInstance().loadBannerAd(mContext,binding.bannerContainer)
    }

    private fun inflateCompose(){
        binding.mainFragmentComposeView.apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is torn down rather than when the ComposeView detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                //设置viewModel
                val model = androidx.lifecycle.viewmodel.compose.viewModel<RecordViewModel>()
                ZqcPDFTheme {
                    ConversionRecordScreen(
                        state = model,
                        openFile = { filePath->
                            FileUtils.openFile(context = requireContext(),
                                filePath = filePath){
                                model.deleteRecord(filePath = filePath)
                            }
                        },
                        modifyRecord = { filePath,newFileName ->
                            model.renameRecord(filePath = filePath,newFileName = newFileName)
                        },
                        deleteRecord = { filePath ->
                            model.deleteRecord(filePath = filePath)
                        },
                        shareRecord = { filePath ->
                            MemberUtils.checkFuncEnableV2(mContext, "funcName") {
                                // Sharing happens only inside the lambda given to
                                // MemberUtils.checkFuncEnableV2, not as a direct call.
                                FileUtils.shareFile(requireContext(),filePath)
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * The banner is destroyed in onDestroy, not onDestroyView, so it stays alive across view
     * recreation.
     */
    override fun onDestroy() {
        super.onDestroy()
        //销毁banner
        AdUtils.getInstance().destroyBannerAd()
    }
}
