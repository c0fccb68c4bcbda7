/*
 * One node of a dictionary tree, whose children nest the same type to any depth.
 */
package com.brarerix.api_base.model.result;

import java.util.List;

/**
 * 树形数据字典（原样转交 H5）
 */
public class DictTreeDataVO {
    private String code;
    private String id;
    private String name;
    private List<DictTreeDataVO> children;
}
