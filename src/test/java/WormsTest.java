/*
 * JUnit tests that drive the Worms component and a single Worm, checking animation through screen
 * captures, stop and start, one worm step with its edge wrap-around, and the redraw after a size
 * change. The on-screen tests compare two captures of the same component taken 300 ms apart.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class WormsTest {

    /**
     * Reads the component's on-screen pixels into a row-major ARGB array, so the component must be
     * showing.
     */
    private static int[] capture(Component c) throws Exception {
        Rectangle area=new Rectangle(c.getLocationOnScreen(),c.getSize());
        return new Robot().createScreenCapture(area).getRGB(0,0,area.width,area.height,null,0,area.width);
    }

    private static boolean changes(Component c) throws Exception {
        int[] before=capture(c);
        Thread.sleep(300);
        return !Arrays.equals(before,capture(c));
    }

    @Test
    void mainShowsAnimatedFrame() throws Exception {
        Worms.main(new String[0]);
        Frame frame=Arrays.stream(Frame.getFrames()).filter(f->"Worms".equals(f.getTitle())&&f.isVisible()).findFirst().orElseThrow();
        Worms worms=(Worms)frame.getComponent(0);
        assertEquals(800,frame.getWidth());
        assertEquals(600,frame.getHeight());
        // Gives the animation time to draw its first frames before sampling.
        Thread.sleep(500);
        assertTrue(changes(worms));
        worms.stop();
        frame.dispose();
    }

    @Test
    void startAnimatesAndStopHalts() throws Exception {
        Frame frame=new Frame();
        Worms worms=new Worms();
        frame.add(worms);
        frame.setSize(300,200);
        frame.setVisible(true);
        worms.init();
        worms.start();
        Thread.sleep(500);
        assertTrue(changes(worms));
        worms.stop();
        // Lets any frame already in progress finish, so two equal captures show the animation has
        // halted.
        Thread.sleep(200);
        assertFalse(changes(worms));
        frame.dispose();
    }

    @Test
    void wormStepErasesOldestPointAndWraps() {
        Worms worms=new Worms();
        worms.setSize(100,80);
        Worm worm=new Worm(worms);
        // A zero angle change keeps the heading fixed, so each step's position can be predicted.
        worm.angleChange=0;
        worm.x[1]=worm.y[1]=10;
        BufferedImage image=new BufferedImage(100,80,BufferedImage.TYPE_INT_RGB);
        Graphics g=image.getGraphics();
        worm.paint(g);
        assertEquals(worms.tunnelColor.getRGB(),image.getRGB(10,10));
        // The test expects the erased point at index 1 to be replaced by a new one exactly speed
        // away from the centre (50,40).
        assertEquals(worm.speed,Math.hypot(worm.x[1]-50,worm.y[1]-40),1e-4);
        assertEquals(worm.color.getRGB(),image.getRGB((int)worm.x[1],(int)worm.y[1]));

        // Starting half a pixel inside the bottom-right corner, a step at 45 must wrap past both
        // edges to land near (0,0).
        worm.x[1]=99.5f;worm.y[1]=79.5f;worm.angle=45;
        worm.paint(g);
        assertTrue(worm.x[2]>=0&&worm.x[2]<2&&worm.y[2]>=0&&worm.y[2]<2);
        worm.angle=225;
        worm.paint(g);
        assertTrue(worm.x[3]>98&&worm.x[3]<100&&worm.y[3]>78&&worm.y[3]<80);
    }

    @Test
    void sizeChangeRebuildsWormsAndBuffer() throws Exception {
        Frame frame=new Frame();
        Worms worms=new Worms();
        frame.add(worms);
        // Creates the native peer without showing the frame, so painting into the image can run.
        frame.addNotify();
        for(int w:new int[]{200,300}){
            int h=w/2;
            BufferedImage image=new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
            Graphics g=image.getGraphics();
            g.setColor(Color.white);
            g.fillRect(0,0,w,h);
            // On the event thread, as AWT paints, so that no paint of its own runs in between.
            EventQueue.invokeAndWait(()->{worms.setSize(w,h);worms.paint(g);});
            int drawn=0;
            for(int x=0;x<w;x++)for(int y=0;y<h;y++){
                if(image.getRGB(x,y)==worms.backgroundColor.getRGB())continue;
                // Only pixels within 4 of the centre may differ from the background, so every worm
                // must start at the centre of the new size.
                assertTrue(Math.abs(x-w/2)<=4&&Math.abs(y-h/2)<=4,"pixel at "+x+","+y);
                drawn++;
            }
            assertTrue(drawn>0);
        }
        frame.dispose();
    }
}
