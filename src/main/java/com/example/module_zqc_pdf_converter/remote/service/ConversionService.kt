package com.example.module_zqc_pdf_converter.remote.service

import com.example.module_zqc_pdf_converter.entity.ConversionResult
import com.example.module_zqc_pdf_converter.entity.ScheduleResult

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 *描述：文件转换服务
 */
interface ConversionService {

    /**
     * doc转pdf(GET)
     */
    @GET("v1/convert")
    suspend fun doc2pdf(@QueryMap params: HashMap<String, String>): ConversionResult

    /**
     * doc转pdf(POST)
     */
    @POST("v1/convert_post")
    suspend fun doc2pdf(@Body body: RequestBody): ConversionResult

    /**
     * pdf转doc
     */
    @POST("v1/convert")
    suspend fun pdf2doc(@Body body: RequestBody): ConversionResult

    /**
     * 获取文件转换结果
     */
    @GET("q")
    @Headers("Content-Type: application/json")
    suspend fun scheduleResult(@Query("token") token: String): ScheduleResult
}
