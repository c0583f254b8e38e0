/*
 * Checks that a bar graph accepts an empty value array and then paints into an offscreen image of
 * its own size.
 */
package com.ralvinix.oamp.statistic;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class StatisticChartTest
{
	@Test
	void emptyVectorIsDrawn()
	{
		StatisticChart chart = new StatisticChart(StatisticChart.ChartType.BarGraph);
		chart.setSize(310, 200);
		assertDoesNotThrow(() -> chart.setVectorInverse(new int[0], java.awt.Color.black));
		chart.paint(new BufferedImage(310, 200, BufferedImage.TYPE_INT_ARGB).getGraphics());
	}
}
