/*
 * Tests StatsCharts' pie, bar and line drawing. Each call opens a chart window, and the test reads
 * back its JFreeChart plot and dataset. openChart insists that exactly one visible ChartFrame is
 * open. The AfterEach hook disposes every frame, so windows from one test never count in the next.
 * The checks cover category keys and values, exploded pie sections and label format, bar
 * orientation and item margin, one XY series per function, and that lists whose sizes disagree
 * open no window.
 */
package org.melvevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jfree.chart.ChartFrame;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StatsChartsTest {

    @AfterEach
    void closeWindows() {
        // Frame.getFrames lists every frame this JVM has made, so leftovers would break
        // openChart's count of one.
        for (Frame frame : Frame.getFrames()) frame.dispose();
    }

    /** The chart of the one chart window open. */
    private static JFreeChart openChart() {
        // Only visible ChartFrames count, which leaves out disposed frames and any other windows.
        List<ChartFrame> open = new ArrayList<>();
        for (Frame frame : Frame.getFrames())
            if (frame instanceof ChartFrame && frame.isVisible()) open.add((ChartFrame) frame);
        assertEquals(1, open.size());
        return open.get(0).getChartPanel().getChart();
    }

    @SafeVarargs
    private static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    void pieChartShowsCategoriesWithExplodedSectionsAndLabelFormat() {
        // list(1) holds section indexes to explode, so index 1, "b", is pulled out. "{0}: {2}" is
        // JFreeChart's pattern of key and percentage.
        StatsCharts.drawPieChart("Shares", list("a", "b", "c"), list(1.0, 2.0, 3.0), list(1), "{0}: {2}");
        JFreeChart chart = openChart();
        assertEquals("Shares", chart.getTitle().getText());
        PiePlot plot = (PiePlot) chart.getPlot();
        PieDataset dataset = plot.getDataset();
        assertEquals(List.of("a", "b", "c"), dataset.getKeys());
        assertEquals(2.0, dataset.getValue("b").doubleValue());
        // A section not listed has no explode offset, and a listed one gets 0.2.
        assertEquals(0.0, plot.getExplodePercent("a"));
        assertEquals(0.2, plot.getExplodePercent("b"));
        assertEquals("{0}: {2}", ((StandardPieSectionLabelGenerator) plot.getLabelGenerator()).getLabelFormat());
    }

    @Test
    void barChartHoldsEachValueUnderItsBarAndSignal() {
        // The margin is static, so it is reset to 0.1 in finally. It is read later from the
        // renderer, which shows it was applied when the chart was built.
        StatsCharts.setBarMarginPercentage(0.3);
        try {
            // x and y are the bar series (rows), and s1 to s3 are the signals (columns). Each
            // inner list holds one row's values in column order, so ("y", "s3") is 6.0. The final
            // false gives the horizontal orientation checked below.
            StatsCharts.drawBarChart("Bars", "Signal", "Value", list("x", "y"), list("s1", "s2", "s3"),
                    list(list(1.0, 2.0, 3.0), list(4.0, 5.0, 6.0)), false);
        } finally {
            StatsCharts.setBarMarginPercentage(0.1);
        }
        CategoryPlot plot = (CategoryPlot) openChart().getPlot();
        CategoryDataset dataset = plot.getDataset();
        assertEquals(6.0, dataset.getValue("y", "s3").doubleValue());
        assertEquals(2.0, dataset.getValue("x", "s2").doubleValue());
        assertEquals(PlotOrientation.HORIZONTAL, plot.getOrientation());
        assertEquals(0.3, ((BarRenderer) plot.getRenderer()).getItemMargin());
    }

    @Test
    void chartsOfMismatchedListsOpenNoWindow() {
        // The sizes disagree here: two categories with one value, rows of lengths 1 and 2 for one
        // signal, and one row for two series. No visible frame may appear.
        StatsCharts.drawPieChart("Shares", list("a", "b"), list(1.0));
        StatsCharts.drawBarChart("Bars", list("x", "y"), list("s1"), list(list(1.0), list(2.0, 3.0)));
        StatsCharts.drawBarChart("Bars", list("x", "y"), list("s1"), list(list(1.0)));
        assertEquals(0, Arrays.stream(Frame.getFrames()).filter(Frame::isVisible).count());
    }

    @Test
    void linesChartHoldsOneSeriesPerFunctionWithShapes() {
        // Each inner point list becomes one XY series named by the matching entry of the name
        // list, and the integer Point coordinates are read back as doubles.
        StatsCharts.drawLinesChart("Lines", list(list(new Point(0, 0), new Point(1, 1)), list(new Point(0, 2))), list("f", "g"));
        XYPlot plot = (XYPlot) openChart().getPlot();
        XYSeriesCollection dataset = (XYSeriesCollection) plot.getDataset();
        assertEquals(2, dataset.getSeriesCount());
        assertEquals("g", dataset.getSeries(1).getKey());
        assertEquals(1.0, dataset.getSeries(0).getY(1).doubleValue());
        assertEquals(2.0, dataset.getSeries(1).getY(0).doubleValue());
        // Points of series g are drawn as shapes as well as lines.
        assertTrue(((XYLineAndShapeRenderer) plot.getRenderer()).getSeriesShapesVisible(1));
    }
}
