/*
 * Balance components combined two ways: the total applies deduction and adjustment, while the
 * subtotal does not.
 */
package com.draletia.wajin.model;

public class BalanceAmounts {
	private long base = 0;//基本现金
	private long bonus = 0;//奖励基数
	private long extra = 0;//奖励
	private long deduction = 0;//扣除部分
	private long adjustment = 0;
	
	public long getTotal()
	{
		// Example: base 100, bonus 20, extra 5, deduction 30 and adjustment -10 give a total of
		// 85. Overflow is not checked.
		return base+bonus+extra-deduction+adjustment;
	}
	public void setBase(long base)
	{
		this.base = base;
	}
	public long getSubtotal()
	{
		return base+bonus+extra;
	}
	public void setBonus(long bonus)
	{
		this.bonus = bonus;
	}
	public long getBase()
	{
		return base;
	}
	public void setExtra(long extra)
	{
		this.extra = extra; 
	}
	public long getBonus()
	{
		return bonus;
	}
	public void setDeduction(long deduction)
	{
		this.deduction = deduction;
	}
	public long getExtra()
	{
		return extra;
	}
	public void setAdjustment(long adjustment)
	{
		this.adjustment = adjustment;
	}
	public long getDeduction()
	{
		return deduction;
	}
	public long getAdjustment()
	{
		return adjustment;
	}
}
