package com.dalmetro.formatter;

import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.AutonomousSeverity;

/**
 * This class helps to check the type of autonomous message using
 * TL1Output
 */

public class TL1Autonomous extends TL1Output
{
	private TL1Header hdr;
	private CLine line;

	public TL1Autonomous(TL1Header hdr)
	{
		super(hdr);
		this.hdr = hdr;
		// The header content is trimmed before parsing, so surrounding whitespace does not reach
		// CLine.
		line = new CLine(hdr.getContent().trim());
	}
	
	public CLine getLine()
	{
		return line;
	}
	
	public AutonomousReport getReport()
	{
		return hdr.getReport();
	}
	
	public AutonomousSeverity getSeverity()
	{
		return hdr.getSeverity();
	}
}
