/*
 * Runs a libGDX Box2D scene in which each app icon is a physics body that falls inside a walled
 * box, is pushed by the accelerometer and can be grabbed by touch. create() reads the stored icon
 * size, builds the world, ground and three walls, and installs the input processors. After that,
 * each render() adds at most one icon body, pushes and draws every icon, and steps the world. A
 * touch-down attaches a mouse joint to the icon under the finger and drags move the joint's
 * target. A release without a drag launches the picked app through the ActionResolver and finishes
 * the activity. When CircularMain.QUERY changes, render() destroys every body and rebuilds the
 * walls so the icons reload.
 */
package com.rm.brokenmenu.launchercode;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Log;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.JointEdge;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.utils.Array;
import com.rm.brokenmenu.launcher.free.Launcher;
import com.vs.api.AppSettings;

import java.util.Random;

public class CircularScreen implements ApplicationListener {

    public float width, height;
    Random random;
    /**
     * Index of the next app icon to load; render() increments it every frame, so icons appear one
     * per frame until it reaches appsize.
     */
    public int currentloadedapp = 0;
    public int appsize;
    /**
     * Pixel-to-physics scale: 100 pixels make one Box2D unit, so a size-3 icon's half-extent of
     * 3*20 px becomes 0.6 units.
     */
    private static final float WORLD_TO_BOX = 0.01f;
    private static final float BOX_TO_WORLD = 100f;
    /**
     * Reused snapshot that world.getBodies fills each frame; render() draws from it and, when the
     * query changes, destroys bodies from it.
     */
    private Array<Body> bodies = new Array<>();
    private BodyDef groundDef,playerDef;
    private Body groundBody,playerBody;
    private MouseJointDef mousejointdef;
    private MouseJoint joint;
    private MyInputProcessor inputProcessor;
    private MyGestureHandler gestureHandler;
    private InputMultiplexer inputMultiplexer;
    private Box2DDebugRenderer debugRenderer;
    private Texture texture;
    private SpriteBatch batch;
    SQLiteDatabase db;
    Cursor cr;
    /**
     * App index of the icon held by the current mouse joint, read from its SpriteInformations; -1
     * when no launch is pending.
     */
    int pickedbox = -1;
    /**
     * Set once a drag moves past the threshold in touchDragged; a release with it set does not
     * launch the app.
     */
    boolean dragged = false;
    private OrthographicCamera camera;
    boolean zooming = false;
    /**
     * Camera zoom; with the 480x800 viewport set in create(), 0.025 shows 12 by 20 world units,
     * which is the walled area.
     */
    public float zoom = 0.025f;
    final String DBNAME = "gravitylauncher";
    Sprite sprite;
    /**
     * Icon scale factor, default 3, read from the iconsize table; every icon extent, sprite size,
     * joint force and tilt force scales with it.
     */
    int size = 3;
    int red, green, blue, alpha;
    /**
     * Last CircularMain.QUERY value seen; render() compares the two each frame to detect a change.
     */
    String query = CircularMain.QUERY;
    /**
     * Last touch-down position in screen pixels, starting at 240, 400 from create().
     */
    float stringx, stringy;
    private Vector2 position = new Vector2();
    private World world;


    ActionResolver actionResolver;
    CircularMain activity;

    /**
     * Keeps the resolver used for toasts and app launches, and the activity that supplies icon
     * textures and is finished after a launch.
     */
    public CircularScreen(ActionResolver actionResolver, CircularMain activity) {
        this.actionResolver = actionResolver;
        this.activity = activity;
    }


    @Override
    public void dispose() {
        // Releases the objects made in create(); calling this before create() would hit null
        // fields.
        world.dispose();
        batch.dispose();
        debugRenderer.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void create() {

        // Allows non-power-of-two textures to be loaded for the icon sprites.
        Texture.setEnforcePotImages(false);
        try {
            // Any failure while reading the database is swallowed, and size keeps its default of
            // 3.
            db = Launcher.context.openOrCreateDatabase(DBNAME, Launcher.DATABASEMODE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS iconsize ( ID INTEGER PRIMARY KEY AUTOINCREMENT,ICON INTEGER);");

            cr = db.query("iconsize", null, null, null, null, null, null);
            // An empty table gets a row holding the current size, so later runs have a value to
            // read.
            if (cr.getCount() < 1) {
                ContentValues val = new ContentValues();
                val.put("ICON", size);
                db.insert("iconsize", null, val);
            }
            // The last row wins; column 1 is ICON, because column 0 is the autoincrement ID.
            if (cr.moveToLast()) {
                size = cr.getInt(1);
            }
            db.close();
            cr.close();
        } catch (Exception e) {

        }
        stringx = 240f;
        stringy = 400f;
        // Splits the stored packed ARGB background into 0-255 channels, which render() divides by
        // 255 for glClearColor.
        int color = new AppSettings(Launcher.context).getThreedBackground();
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
        alpha = Color.alpha(color);
        initaliseInputProcessors();

        camera = new OrthographicCamera(1f, 1f);
        batch = new SpriteBatch();

        // A gravity of -10 units/s² pulls icons down; the true flag lets bodies at rest sleep.
        world = new World(new Vector2(0f, -10f), true);
        debugRenderer = new Box2DDebugRenderer();
        groundDef = new BodyDef();
        // Static ground centred at half the screen width in Box2D units and y 0.16, with a chain
        // from -20 to 20 relative to that centre.
        groundDef.position.set(new Vector2(Gdx.graphics.getWidth() / 2 * WORLD_TO_BOX, 0.16f));
        groundBody = world.createBody(groundDef);
        ChainShape groundShape = new ChainShape();
        groundShape.createChain(new Vector2[]{
                new Vector2(-20, 0),
                new Vector2(20, 0)});

        groundBody.createFixture(groundShape, 0.0f);
        groundShape.dispose();

        actionResolver.showToast("Tap screen to open !AlertBox!", 5000);
        appsize = CircularMain.getappssize();
        // The wall builders negate xpos and scale by 0.01: 120 puts a wall at x -1.2, -1090 puts
        // one at x 10.9, and the ceiling from -490, 2000 sits at x 4.9, y 20.
        createveticalboundrylines(120, 1000);
        createveticalboundrylines(-1090, 1000);
        createhorizontalboundaryline(-490, 2000);

        height = Gdx.graphics.getHeight();
        width = Gdx.graphics.getWidth();
        camera.viewportHeight = 800f;
        camera.viewportWidth = 480f;

        random = new Random();


        // 480x800 units times zoom 0.025 gives a 12x20 view; centred at 4.85, 10.2 it spans about
        // x -1.15 to 10.85 and y 0.2 to 20.2, which matches the walls.
        camera.position.x = 4.85f;
        camera.position.y = 10.2f;

    }


    public void initaliseInputProcessors() {
        // Order matters: the GestureDetector sees each event first, and MyInputProcessor gets it
        // only if the detector returns false.
        inputMultiplexer = new InputMultiplexer();
        Gdx.input.setInputProcessor(inputMultiplexer);
        inputProcessor = new MyInputProcessor();
        gestureHandler = new MyGestureHandler();

        inputMultiplexer.addProcessor(new GestureDetector(gestureHandler));
        inputMultiplexer.addProcessor(inputProcessor);
    }


    /**
     * Builds a static bar 40 units wide and 0.2 units tall at (-xpos/100, ypos/100), used as the
     * ceiling.
     */
    public void createhorizontalboundaryline(int xpos, int ypos) {

        playerDef = new BodyDef();
        playerDef.type = BodyDef.BodyType.StaticBody;
        playerDef.position.set(new Vector2(-xpos * WORLD_TO_BOX, ypos * WORLD_TO_BOX));

        playerBody = world.createBody(playerDef);
        PolygonShape playerShape = new PolygonShape();
        playerShape.setAsBox(20f, 10 * WORLD_TO_BOX);
        //setting physics attributes


        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = playerShape;
        fixtureDef.density = 0.5f;
        fixtureDef.friction = 0.4f;
        fixtureDef.restitution = 0.6f; // Make it bounce a little bit

        //create our fixture and attach it to the body

        playerBody.createFixture(fixtureDef);
        playerShape.dispose();
        playerDef.position.y = 10f;
        playerDef.type = BodyDef.BodyType.DynamicBody;
        // Each call replaces mousejointdef with the ground as bodyA and a force of 500; icon
        // creation later replaces it again with a size-scaled force.
        mousejointdef = new MouseJointDef();
        mousejointdef.bodyA = groundBody;
        mousejointdef.collideConnected = true;
        mousejointdef.maxForce = 500;


    }

    /**
     * Builds a static wall 0.2 units wide and 40 units tall at (-xpos/100, ypos/100); with ypos
     * 1000 it reaches from y -10 to 30.
     */
    public void createveticalboundrylines(int xpos, int ypos) {

        playerDef = new BodyDef();
        playerDef.type = BodyDef.BodyType.StaticBody;
        playerDef.position.set(new Vector2(-xpos * WORLD_TO_BOX, ypos * WORLD_TO_BOX));

        playerBody = world.createBody(playerDef);
        PolygonShape playerShape = new PolygonShape();
        playerShape.setAsBox(10 * WORLD_TO_BOX, 20f);
        //setting physics attributes


        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = playerShape;
        fixtureDef.density = 0.5f;
        fixtureDef.friction = 0.4f;
        fixtureDef.restitution = 0.6f; // Make it bounce a little bit

        //create our fixture and attach it to the body

        playerBody.createFixture(fixtureDef);
        playerShape.dispose();
        playerDef.position.y = 10f;
        playerDef.type = BodyDef.BodyType.DynamicBody;
        mousejointdef = new MouseJointDef();
        mousejointdef.bodyA = groundBody;
        mousejointdef.collideConnected = true;
        mousejointdef.maxForce = 500;


    }


    /**
     * Adds one dynamic icon body for app index nooficons, or nothing when the activity returns no
     * texture for that index.
     */
    public void createbodies(int nooficons) {
        Texture texture = activity.getTexture(nooficons);
        if (texture != null) {

            playerDef = new BodyDef();
            playerDef.type = BodyDef.BodyType.DynamicBody;
            // Random spawn point: at size 3, x = (0..799 + 60)/100 gives 0.6 to 8.59 and y =
            // (0..1799 + 100)/100 gives 1 to 18.99, inside the walls.
            float xx = (random.nextInt(800) + size * 20) * WORLD_TO_BOX, yy = (random.nextInt(1800) + 100) * WORLD_TO_BOX;
            playerDef.position.set(new Vector2(xx, yy));

            playerBody = world.createBody(playerDef);

            CircleShape circleShape = new CircleShape();

            // Only one of the two shapes becomes the fixture; both are disposed once the fixture
            // has been created.
            PolygonShape playerShape = new PolygonShape();

            // the icon shape depends on the selected effect
            if (CircularMain.effects == 0) {
                // Effects 0, 1 and any unlisted value use a square with a half-side of size*20 px,
                // 0.6 units at size 3.
                playerShape.setAsBox(size * 20 * WORLD_TO_BOX, size * 20 * WORLD_TO_BOX);
            } else if (CircularMain.effects == 1) {
                playerShape.setAsBox(size * 20 * WORLD_TO_BOX, size * 20 * WORLD_TO_BOX);
            } else if (CircularMain.effects == 2) {
                // Five vertices, a pentagon reaching size*20 px along x.
                float cords[] = {size * 20 * WORLD_TO_BOX, 0, size * 6 * WORLD_TO_BOX, -(size * 19) * WORLD_TO_BOX, -(size * 16) * WORLD_TO_BOX, -(size * 12) * WORLD_TO_BOX, -(size * 16) * WORLD_TO_BOX, size * 12 * WORLD_TO_BOX, size * 6 * WORLD_TO_BOX, size * 19 * WORLD_TO_BOX};
                playerShape.set(cords);
            } else if (CircularMain.effects == 3) {
                // Six vertices, a hexagon whose points lie about size*20 px from the centre.
                float cords[] = {size * 20 * WORLD_TO_BOX, 0, size * 10 * WORLD_TO_BOX, -(size * 17) * WORLD_TO_BOX, -(size * 10) * WORLD_TO_BOX, -(size * 17) * WORLD_TO_BOX, -(size * 20) * WORLD_TO_BOX, 0, -(size * 10) * WORLD_TO_BOX, size * 17 * WORLD_TO_BOX, size * 10 * WORLD_TO_BOX, size * 17 * WORLD_TO_BOX};
                playerShape.set(cords);
            } else if (CircularMain.effects == 4) {
                // Eight vertices, an octagon whose diagonal points at ±14 lie about size*20 px
                // from the centre like the axis points.
                float cords[] = {size * 20 * WORLD_TO_BOX, 0, size * 14 * WORLD_TO_BOX, -(size * 14) * WORLD_TO_BOX, 0, -(size * 20) * WORLD_TO_BOX, -(size * 14) * WORLD_TO_BOX, -(size * 14) * WORLD_TO_BOX, -(size * 20) * WORLD_TO_BOX, 0, -(size * 14) * WORLD_TO_BOX, size * 14 * WORLD_TO_BOX, 0, size * 20 * WORLD_TO_BOX, size * 14 * WORLD_TO_BOX, size * 14 * WORLD_TO_BOX};
                playerShape.set(cords);
            } else if (CircularMain.effects == 5) {
                // Circle of radius size*21 px, 0.63 units at size 3, slightly larger than the
                // square's half-side.
                circleShape.setRadius(size * 21 * WORLD_TO_BOX);
            } else {
                playerShape.setAsBox(size * 20 * WORLD_TO_BOX, size * 20 * WORLD_TO_BOX);
            }
            //setting physics attributes


            FixtureDef fixtureDef = new FixtureDef();
            if (CircularMain.effects == 5) {
                fixtureDef.shape = circleShape;
            } else {
                fixtureDef.shape = playerShape;
            }
            fixtureDef.density = 0.2f;
            fixtureDef.friction = 0.4f;
            fixtureDef.restitution = 0.6f; // Make it bounce a little bit
            //create our fixture and attach it to the body

            Fixture fixture = playerBody.createFixture(fixtureDef);
            // The app index goes on the fixture and, wrapped with the sprite, on the body, where
            // the query callback and render() read it.
            fixture.setUserData(nooficons);
            sprite = new Sprite(texture);
            // The sprite takes the square's full side, 2*size*20 px in units (1.2 at size 3), with
            // its origin centred so it rotates about the body centre.
            sprite.setSize(size * 20 * WORLD_TO_BOX * 2, size * 20 * WORLD_TO_BOX * 2);
            sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
            SpriteInformations sp = new SpriteInformations(sprite, nooficons);
            playerBody.setUserData(sp);
            playerShape.dispose();
            circleShape.dispose();
            playerDef.position.y = 10f;
            playerDef.type = BodyDef.BodyType.DynamicBody;
            mousejointdef = new MouseJointDef();
            mousejointdef.bodyA = groundBody;
            mousejointdef.collideConnected = true;

            // This definition, with the ground as bodyA and a force of size*200 (600 at size 3),
            // is the one the query callback uses to grab a body.
            mousejointdef.maxForce = size * 200;
        }
    }

    /**
     * Pairs an icon sprite with its app index and is stored as the body's user data.
     */
    public class SpriteInformations {

        Sprite sprite;
        int id;

        public SpriteInformations(Sprite sprite, int i) {
            this.sprite = sprite;
            this.id = i;
        }

        /**
         * Copies the references, so the copy shares the same Sprite, and moving it through the
         * copy moves the stored sprite.
         */
        public SpriteInformations(SpriteInformations spriteinfo) {
            this.sprite = spriteinfo.sprite;
            this.id = spriteinfo.id;
        }


        int getId() {
            return id;
        }

        Sprite getSprite() {
            return sprite;
        }

    }


    // we will use this vector as the target of the mouse joint
    private Vector2 tmp2 = new Vector2();
    // we will use this vector to transform the touch position
    // to the world coordinate system
    Vector3 tmp = new Vector3();
    float x, y;
    float lastx, lasty;

    /**
     * QueryAABB calls this for each fixture whose box overlaps the touch point in tmp; only a
     * dynamic body that truly contains the point is grabbed, so static ground and walls without
     * SpriteInformations are skipped.
     */
    QueryCallback querycallback = new QueryCallback() {

        @Override
        public boolean reportFixture(Fixture fixture) {
            // if the hit point is inside the fixture of the body
            // we report it
            if (fixture.testPoint(tmp.x, tmp.y) && fixture.getBody().getType().equals(BodyDef.BodyType.DynamicBody)) {
                position.x = fixture.getBody().getPosition().x;
                position.y = fixture.getBody().getPosition().y;
                mousejointdef.bodyB = fixture.getBody();
                mousejointdef.target.set(tmp.x, tmp.y);
                // The joint pulls the grabbed body toward tmp; returning false ends the query, so
                // each touch grabs at most one icon.
                joint = (MouseJoint) world.createJoint(mousejointdef);
                SpriteInformations sp = new SpriteInformations((SpriteInformations) fixture.getBody().getUserData());
                pickedbox = sp.getId();
                return false;
            }
            // Returning true goes on to the next candidate fixture until one under the point is
            // grabbed.
            return true;
        }
    };

    @Override
    public void render() {
        // Loads at most one icon per frame, so 40 apps take 40 frames to appear; afterwards the
        // counter keeps rising and the check blocks further loading.
        if (currentloadedapp < appsize) {
            createbodies(currentloadedapp);

        }
        currentloadedapp++;

        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        // glClear above uses the colour set by the previous call, so the stored background shows
        // from the next frame on.
        Gdx.gl.glClearColor(red / 255f, green / 255f, blue / 255f, alpha / 255f);
        camera.update();
        GL10 gl = Gdx.app.getGraphics().getGL10();
        camera.apply(gl);

        // The zoom from scroll input is applied here, before the projection is handed to the
        // batch.
        camera.zoom = zoom;
        camera.update();

        // These locals shadow the fields x and y for this frame's tilt force.
        float x = Gdx.input.getAccelerometerX();
        float y = Gdx.input.getAccelerometerY();

        batch.setProjectionMatrix(camera.combined);

        batch.begin();
        world.getBodies(bodies);

        for (Body body : bodies) {
            if (body.getUserData() != null) {
                if (body.getUserData() instanceof SpriteInformations) {

                    // Tilt pushes every icon against the accelerometer reading, doubled on x; at
                    // size 3 an x reading of 9.8 gives a force of about -58.8.
                    body.applyForceToCenter(-x * 2 * size, -y * size, true);
                    // The copy shares the body's Sprite, so the position and rotation set below
                    // stay on it.
                    SpriteInformations sp1 = new SpriteInformations((SpriteInformations) body.getUserData());
                    Sprite sprite1 = sp1.getSprite();
                    // Body positions are centres but sprites are placed by their lower-left
                    // corner, hence the half-size offset; Box2D angles are radians, and sprites
                    // take degrees.
                    sprite1.setPosition(body.getPosition().x - sprite1.getWidth() / 2, body.getPosition().y - sprite1.getHeight() / 2);
                    sprite1.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
                    sprite1.draw(batch);


                }

            }
        }
        batch.end();


        // Fixed step of 1/60 s with 6 velocity and 2 position iterations, regardless of the real
        // frame time.
        world.step(1 / 60f, 6, 2);

        // a changed query rebuilds the world and reloads the icons
        if (!query.equals(CircularMain.QUERY)) {
            Log.d("COUNT", "count : " + world.getBodyCount());
            // Resetting the counter makes the following frames reload the icons one at a time for
            // the new query.
            currentloadedapp = 0;
            query = CircularMain.QUERY;

            // `bodies` still holds this frame's snapshot, which lists every body including ground
            // and walls; the step has finished, so the world is normally unlocked here.
            for (Body body : bodies) {
                if (!world.isLocked()) {
                    if (body != null) {
                        removeBodySafely(body);
                    }
                }
            }
            // Ground and walls are rebuilt with the same values as in create().
            groundDef = new BodyDef();
            groundDef.position.set(new Vector2(Gdx.graphics.getWidth() / 2 * WORLD_TO_BOX, 0.16f));
            groundBody = world.createBody(groundDef);
            ChainShape groundShape = new ChainShape();
            groundShape.createChain(new Vector2[]{
                    new Vector2(-20, 0),
                    new Vector2(20, 0)});

            groundBody.createFixture(groundShape, 0.0f);
            groundShape.dispose();
            createveticalboundrylines(120, 1000);
            createveticalboundrylines(-1090, 1000);
            createhorizontalboundaryline(-490, 2000);


        }
    }

    /**
     * Handles the touch side of input: zooming by scroll, and grabbing, dragging and releasing
     * icons through the mouse joint.
     */
    class MyInputProcessor implements InputProcessor {
        @Override
        public boolean scrolled(int amount) {
            // Zoom in/Zoom out with scroll.
            if (amount > 0 && zoom < 1f) {
                zoom = zoom + .1f;

            }
            if (amount < 0 && zoom > 0.1) {
                zoom = zoom - .1f;
            }
            return true;
        }

        // Each touch is registered by this method.
        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
            // translate the mouse coordinates to world coordinates
            camera.unproject(tmp.set(x, y, 0));
            // ask the world which bodies are within the given
            // bounding box around the mouse pointer
            world.QueryAABB(querycallback, tmp.x, tmp.y, tmp.x, tmp.y);

            // Screen-pixel start of the touch, from which touchDragged measures movement.
            lastx = x;
            lasty = y;
            dragged = false;
            stringy = lasty;
            stringx = lastx;

            return false;
        }

        @Override
        public boolean touchUp(int x, int y, int pointer, int button) {
            // if a mouse joint exists we simply destroy it
            if (joint != null) {
                // Releasing the joint lets the icon move freely again.
                world.destroyJoint(joint);
                joint = null;
                // A touch that neither dragged nor zoomed counts as a tap: the picked app is
                // launched and the activity closed.
                if (!dragged && !zooming) {
                    actionResolver.showIntent(pickedbox);
                    activity.finish();
                    pickedbox = -1;
                }

                zooming = false;
            }

            return false;
        }

        @Override
        public boolean touchDragged(int x, int y, int pointer) {
            // if a mouse joint exists we simply update
            // the target of the joint based on the new
            // mouse coordinates
            if (joint != null) {
                camera.unproject(tmp.set(x, y, 0));
                joint.setTarget(tmp2.set(tmp.x, tmp.y));
                // The threshold is width/50 pixels on either axis, measured against the screen
                // width for both; on a 480-pixel-wide screen it is 9.6 px.
                if (Math.abs(x - lastx) > width / 50 || Math.abs(y - lasty) > width / 50) {
                    dragged = true;

                }
            }

            return false;
        }

        public boolean mouseMoved(int x, int y) {
            return false;
        }

        public boolean keyDown(int keycode) {
            return false;
        }

        public boolean keyUp(int keycode) {
            return false;
        }

        public boolean keyTyped(char character) {
            return false;
        }
    }

    /**
     * Sits first in the multiplexer; every callback returns false except zoom, which marks zoom
     * gestures as handled without changing the camera.
     */
    class MyGestureHandler implements GestureDetector.GestureListener {
        public float initialScale = 1f;


        public boolean touchDown(float x, float y, int pointer, int button) {
            return false;
        }

        public boolean tap(float x, float y, int count, int button) {
            return false;
        }

        public boolean longPress(float x, float y) {
            return false;
        }

        public boolean fling(float velocityX, float velocityY, int button) {
            return false;
        }

        public boolean pan(float x, float y, float deltaX, float deltaY) {
            return false;
        }

        public boolean panStop(float x, float y, int pointer, int button) {
            return false;
        }

        public boolean zoom(float originalDistance, float currentDistance) {


            return true;
        }

        public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
            return false;
        }
    }

    /**
     * Destroys the body's joints before the body itself, so no joint is left pointing at a
     * destroyed body.
     */
    private void removeBodySafely(Body body) {
        Array<JointEdge> list = body.getJointList();

        // destroying a joint removes it from the body's joint list
        while (list.size > 0) {
            world.destroyJoint(list.get(0).joint);

        }

        world.destroyBody(body);


    }

}
