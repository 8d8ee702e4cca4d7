import java.applet.Applet;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * <P>Below is a very simple demo of a java threading applet that draws
 * through an offscreen buffer.</P>
 * <P>It shows:</P>
 * <UL>
 * <LI>Double buffering</LI>
 * <LI>Threading</LI>
 * <LI>Handeling the resizing of a Component in java.</LI>
 * <LI>The basics of animation</LI>
 * <LI>The basics of vector math</LI>
 * </UL>
 */
public class Worms extends Applet implements Runnable
{
    private static final int WORMS=25;
    private volatile Worm worm[];
    private Thread thread;

    public Color backgroundColor=Color.black;
    public Color tunnelColor=Color.darkGray;

    public static void main(String[] args)
    {
        //Creating a frame so that the Applet runs in stand-alone mode also
        Frame frame=new Frame("Worms");
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {System.exit(0);}}
        );
        Worms worms=new Worms();
        frame.add(worms);
        frame.setSize(800,600);
        frame.setVisible(true);
        // A browser would call init and start itself. Stand-alone mode must call them after the
        // frame is shown.
        worms.init();
        worms.start();
    }

    private int lastWidth,lastHeight;
    private Image offImage;
    private Graphics offGraphics;

    public void init()
    {
        setBackground(backgroundColor);
        // Fill a new array and only then hand it to paint, which may run meanwhile.
        Worm worm[]=new Worm[WORMS];
        for(int i=0;i<worm.length;i++){
            worm[i]=new Worm(this);
        }
        this.worm=worm;
    }

    public void start()
    {
        thread=new Thread(this);
        thread.start();
    }

    public void stop()
    {
        thread.interrupt();
    }
    
    /**
     * Skipping the default clear keeps the tunnel trails and avoids flicker, since paint covers
     * the whole area.
     */
    public void update(Graphics g){
        paint(g);
    }

    public void paint(Graphics g)
    {
        int w=size().width;
        int h=size().height;

        //Rebuild the worms and the offscreen buffer whenever the size changes
        if(w!=lastWidth||h!=lastHeight){
            init();
            // Free the old buffer's graphics before replacing it.
            if(offGraphics!=null)offGraphics.dispose();
            offImage=createImage(w,h);
            offGraphics=offImage.getGraphics();
            offGraphics.setColor(backgroundColor);
            offGraphics.fillRect(0,0,w,h);        
            lastWidth=w;lastHeight=h;
        }
        // Worms draw into the offscreen buffer, which keeps earlier frames. Only new and erased
        // pixels change each frame.
        for(int i=0;i<worm.length;i++){
            worm[i].paint(offGraphics);
            
        }
        g.drawImage(offImage,0,0,this);
    }

    public void run()
    {
        while(true){
            repaint();
            try
            {
                // A 20 ms pause gives at most about 50 frames per second.
                Thread.sleep(20);	//wait 20 milliseconds
            }catch(Exception e){return;}	//interrupted by stop
        }
    }

}
