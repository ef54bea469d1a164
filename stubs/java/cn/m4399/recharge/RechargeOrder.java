// Stand-in for the 4399 recharge order handed to notifyDeliverGoods.
package cn.m4399.recharge;

public class RechargeOrder {
}
