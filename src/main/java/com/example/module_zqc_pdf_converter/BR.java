package com.example.module_zqc_pdf_converter;

/**
 * Binding variable ids, as data binding would generate them.
 */
public class BR {
  public static final int _all = 0;

  public static final int data = 1;
}
