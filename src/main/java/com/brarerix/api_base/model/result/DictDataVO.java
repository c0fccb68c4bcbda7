/*
 * Plain holder for one dictionary: its code, name and item list.
 */
package com.brarerix.api_base.model.result;

import com.brarerix.api_base.model.TypeModel;

import java.util.List;

/**
 * 数据字典：code 字典编码，list 字典项（原样转交 H5）
 */
public class DictDataVO {
    private String code;
    private String name;
    private List<TypeModel> list;
}
