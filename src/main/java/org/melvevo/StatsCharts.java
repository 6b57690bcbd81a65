/*
 * Builds JFreeChart pie, bar and line charts from parallel lists and shows each in its own
 * ChartFrame window. Each full-parameter draw method checks or reads its lists, fills a dataset,
 * creates the chart through ChartFactory, adjusts the plot or renderer, then packs and shows the
 * frame. The shorter overloads only forward to them with defaults. The two static percentages are
 * shared by every later call, so a setter changes all charts drawn afterwards but not windows
 * already open.
 */
package org.melvevo;

import java.awt.Point;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartFrame;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Allows display of pie, bar and line statistics charts.
 */
public abstract class StatsCharts {
    // the explode percentage for pie charts plot
    private static double DEFAULT_EXPLODE_PERCENTAGE = 0.2;
    
    // the bars' margin percentage for bar charts plot
    private static double DEFAULT_BAR_MARGIN_PERCENTAGE = 0.1;

    
    // ----------------------------------
    //          Static Setters
    // ----------------------------------
    public static void setExplodePercentage(double newVal){
        DEFAULT_EXPLODE_PERCENTAGE = newVal;
    }
    
    public static void setBarMarginPercentage(double newVal){
        // No range check here; the value goes to BarRenderer.setItemMargin on each later bar
        // chart, where it is the fraction of a category's width left as gaps between its bars, so
        // 0.1 leaves 10%.
        DEFAULT_BAR_MARGIN_PERCENTAGE = newVal;
    }
    
    
    // ----------------------------------
    //       Pie Charts-Related
    // ----------------------------------
    /**
     * Draws a simple Pie Chart window with the specified categories'
     * names and values.
     * 
     * @param chartName - the title of the chart
     * @param categories - names of the categories
     * @param categoriesVal - values for the categories
     * @param explodeIndexes - indexes of the piece which are to be focused upon
     *                      (displayed apart  from the others).
     * @param labelFormat - the format in which the label for each section is displayed
     */
    public static void drawPieChart(String chartName, ArrayList<String> categories, ArrayList<Double> categoriesVal, ArrayList<Integer> explodeIndexes, String labelFormat){
        // Lists of different lengths end the call silently, with no window and no log entry.
        if(!(categories.size() == categoriesVal.size()))
            return;

        DefaultPieDataset dataset = new DefaultPieDataset();

        // Category names are dataset keys, so a repeated name updates the same section instead of
        // adding a second one, and the later value wins.
        for(int i = 0; i < categories.size(); i++)
            dataset.setValue(categories.get(i), categoriesVal.get(i));

        // Flags are legend on, tooltips on, URLs off.
        JFreeChart chart = ChartFactory.createPieChart(chartName, dataset, true, true, false);

        PiePlot plot = (PiePlot) chart.getPlot();

        // A null explodeIndexes throws NullPointerException at size(), which is swallowed so the
        // chart still shows with nothing exploded; an index outside categories is logged and
        // returns before the frame exists, so no window appears. With categories [A,B,C] and index
        // 1, section B is offset by the current explode percentage (0.2 unless changed).
        try{
            for(int i = 0; i < explodeIndexes.size(); i++)
                plot.setExplodePercent(categories.get(explodeIndexes.get(i)),
                    DEFAULT_EXPLODE_PERCENTAGE);
        } catch(IndexOutOfBoundsException ex){
            Logger.getLogger(StatsCharts.class.getName()).log(Level.SEVERE, null, ex);
            return;
        } catch(NullPointerException ex){}
        
        // With null the plot keeps its default labels; otherwise the string is a MessageFormat
        // pattern where {0}, {1} and {2} stand for key, value and percentage.
        if(labelFormat != null)
            plot.setLabelGenerator(new StandardPieSectionLabelGenerator(labelFormat));

        ChartFrame frame = new ChartFrame(chartName, chart);
        frame.pack();
        frame.setVisible(true);
    }
    
    public static void drawPieChart(String chartName, ArrayList<String> categories, ArrayList<Double> categoriesVal, ArrayList<Integer> explodeIndexes){
        drawPieChart(chartName, categories, categoriesVal, explodeIndexes, null);
    }
    
    /**
     * Passing null explodeIndexes relies on the swallowed NullPointerException above to skip
     * exploding.
     */
    public static void drawPieChart(String chartName, ArrayList<String> categories, ArrayList<Double> categoriesVal){
        drawPieChart(chartName, categories, categoriesVal, null, null);
    }

    public static void drawPieChart(String chartName, ArrayList<String> categories, ArrayList<Double> categoriesVal, String labelFormat){
        drawPieChart(chartName, categories, categoriesVal, null, labelFormat);
    }

    
    // ----------------------------------
    //           Bar Charts
    // ----------------------------------
    public static void drawBarChart(String chartName, String domainAxis, String rangeAxis, ArrayList<String> bars, ArrayList<String> signals,
                                    ArrayList<ArrayList<Double>> categoriesVal, boolean plotOrientation){
        
        // categoriesVal must hold bars.size() lists of signals.size() values each; any mismatch
        // returns with no window.
        for(ArrayList<Double> blocks:categoriesVal)
            if(!(blocks.size() == signals.size()))
                return;

        if(categoriesVal.size() != bars.size())
            return;
        
        // true gives vertical bars, false horizontal ones.
        PlotOrientation orientation = PlotOrientation.VERTICAL;
        
        if(!plotOrientation)
            orientation = PlotOrientation.HORIZONTAL;
        
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        // Bars become the series (row keys, one colour each in the legend) and signals the
        // categories along the domain axis; with bars [X,Y] and signals [P,Q,R],
        // categoriesVal.get(1).get(2) is the Y bar in group R.
        for(int i = 0; i < bars.size(); i++){
            for(int j = 0; j < signals.size(); j++)
                dataset.addValue(categoriesVal.get(i).get(j),bars.get(i),signals.get(j));
        }
        
        JFreeChart chart = ChartFactory.createBarChart(chartName, domainAxis, rangeAxis, dataset,
                orientation, true, true, false);
        
        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        
        // The cast relies on createBarChart installing a BarRenderer.
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        
        renderer.setItemMargin(DEFAULT_BAR_MARGIN_PERCENTAGE);
        
        ChartFrame frame = new ChartFrame(chartName, chart);
        frame.pack();
        frame.setVisible(true);
    }
    
    public static void drawBarChart(String chartName, ArrayList<String> bars, ArrayList<String> signals, ArrayList<ArrayList<Double>> categoriesVal){
        drawBarChart(chartName, "Domain", "Range", bars, signals, categoriesVal, true);
    }

    
    // ----------------------------------
    //          Line Charts
    // ----------------------------------
    public static void drawLinesChart(String chartName, String domainAxis, String rangeAxis, ArrayList<ArrayList<Point>> functions, ArrayList<String> functionNames){
        // No size check: functionNames needs at least functions.size() entries, or get throws
        // IndexOutOfBoundsException before any window is built.
        XYSeriesCollection dataset = new XYSeriesCollection();
        
        for(int i = 0; i < functions.size(); i++){
            // XYSeries sorts points by x by default, so the order inside each list does not change
            // how its line is drawn.
            XYSeries series = new XYSeries(functionNames.get(i));
            
            for(Point currentPoint:functions.get(i))
                series.add(currentPoint.x, currentPoint.y);
                
            dataset.addSeries(series);
        }
        
        JFreeChart chart = ChartFactory.createXYLineChart(chartName, domainAxis, rangeAxis, dataset, PlotOrientation.VERTICAL,
                true, true, false);

        
        XYPlot plot = (XYPlot) chart.getPlot();
        
        XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot.getRenderer();
        
        // Series indexes follow insertion order into the dataset, so index i turns on filled
        // markers at each point of function i.
        for(int i = 0; i < functionNames.size(); i++){
                renderer.setSeriesShapesVisible(i, true);
                renderer.setSeriesShapesFilled(i, true);
        }
        
        ChartFrame frame = new ChartFrame(chartName, chart);
        frame.pack();
        frame.setVisible(true);
    }
    
    /**
     * Fixes the axis labels to "Domain" and "Range".
     */
    public static void drawLinesChart(String chartName, ArrayList<ArrayList<Point>> functions, ArrayList<String> functionNames){
        drawLinesChart(chartName, "Domain", "Range", functions, functionNames);
    }
}
