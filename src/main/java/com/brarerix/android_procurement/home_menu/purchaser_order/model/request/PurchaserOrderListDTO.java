/*
 * Request body for the paged purchase order list, filled through setters and posted by
 * PurchaserOrderPresenter.requestData. The paging ints default to 0 until set, and every string
 * filter stays null until its setter is called.
 */
package com.brarerix.android_procurement.home_menu.purchaser_order.model.request;

/**
 * 采购订单分页查询
 */
public class PurchaserOrderListDTO {
    private int current;
    private int size;
    private String keyword;
    private String identification;
    private String status;
    /**
     * 采购方式：MALL 商城采购，SPECIFY 单一来源，PROTOCOL 协议采购
     */
    private String purchaseMethod;
    private String deliveryStatus;
    /**
     * Commit and approve times are separate begin and end strings. Each bound is set on its own,
     * so one end of a range can be left null.
     */
    private String commitBeginTime;
    private String commitEndTime;
    private String approveBeginTime;
    private String approveEndTime;
    /**
     * year and timeEnum form the same pair that HomeRecordBehaviorTimeDTO and EconomizeReportVO
     * carry.
     */
    private String year;
    private String timeEnum;
    private String dataScope;
    /**
     * Filter on pay status. On the returned rows, WAIT_PAY and PART_PAY are the values that show
     * the go-pay area.
     */
    private String payStatus;
    private String contractStatus;

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPurchaseMethod(String purchaseMethod) {
        this.purchaseMethod = purchaseMethod;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setCommitBeginTime(String commitBeginTime) {
        this.commitBeginTime = commitBeginTime;
    }

    public void setCommitEndTime(String commitEndTime) {
        this.commitEndTime = commitEndTime;
    }

    public void setApproveBeginTime(String approveBeginTime) {
        this.approveBeginTime = approveBeginTime;
    }

    public void setApproveEndTime(String approveEndTime) {
        this.approveEndTime = approveEndTime;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setTimeEnum(String timeEnum) {
        this.timeEnum = timeEnum;
    }

    public void setDataScope(String dataScope) {
        this.dataScope = dataScope;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }
}
