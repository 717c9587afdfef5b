/*
 * Runs a libGDX Box2D scene in which dynamic circle bodies fall inside a closed ring of static
 * edges and are drawn with a star texture. create() must run first, since it builds the world, the
 * ring and the GravitySensor that the other methods use. addBody appends a ball at the ring
 * center, and render steps the world and draws every ball. Every change to the body list or the
 * world takes the lock on Box2dEffect.class, and the sensor is registered only while balls exist.
 */
package com.zallalin;

import android.content.Context;
import android.content.res.Configuration;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import com.zallalin.math.ScreenVectors;
import com.zallalin.state.ProgressState;
import com.zallalin.widget.RingParams;

import java.util.ArrayList;
import java.util.List;

public class Box2dEffect implements ApplicationListener {

	public static final String TAG = "Box2dEffectView";

	/**
	 * World units are meters, and one meter is 30 pixels, so a ball of radius 1 is drawn 60 pixels
	 * wide.
	 */
	public static final float PIXELS_PER_METER = 30;

	public RingParams ringParams;
	public GravitySensor gravitySensor;
	/**
	 * Kept in creation order; every removal takes index 0, so the oldest ball always goes first.
	 */
	public List<Body> bodies = new ArrayList<Body>();
	public Context context;
	public OrthographicCamera camera;
	public Box2DDebugRenderer debugRenderer;
	public SpriteBatch batch;
	public World world;

	public Texture texture;
	public boolean visible = true;
	public boolean running = true;
	/**
	 * Ball radius in meters. addBody reads it for new shapes and drawBodies reads it for every
	 * ball, so changing it resizes the drawing of existing balls but not their physics.
	 */
	public float radius = 1.0f;
	public float startX = 0.0f;
	public float startY = 0.0f;

	public Box2dEffect(Context context, RingParams ringParams) {
		this.context = context;
		this.ringParams = ringParams;
	}

	@Override
	public void create() {
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();

		ringParams.setScreenSize(w, h);
		texture = new Texture(Gdx.files.internal("icon_printing_star.png"));
		// The viewport is in meters: a 1080 by 1920 pixel screen gives a 36 by 64 meter view.
		camera = new OrthographicCamera(w / PIXELS_PER_METER, h
				/ PIXELS_PER_METER);
		debugRenderer = new Box2DDebugRenderer();
		batch = new SpriteBatch();
		world = new World(new Vector2(0, -9.8f), false);
		createBoundary();
		gravitySensor = new GravitySensor(world, context);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resize(int w, int h) {
		// Only the sensor's enabled flag follows the orientation; the new width and height are not
		// used.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setSensorEnabled(true);
		} else {
			setSensorEnabled(false);
		}
	}

	@Override
	public void dispose() {
		// Clearing the list and disposing the world under the shared lock keeps a render step or
		// addBody from touching the world during teardown; removing the last ball also unregisters
		// the sensor.
		synchronized (Box2dEffect.class) {
			removeAllBodies();
			world.dispose();
		}
		debugRenderer.dispose();
		batch.dispose();
		texture.dispose();
	}

	@Override
	public void resume() {
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		synchronized (Box2dEffect.class) {
			if (!running) {
				removeAllBodies();
				return;
			}
			// With no balls the world is not stepped, so simulated time does not advance while the
			// ring is empty.
			if (bodies.size() == 0) {
				return;
			}
			float delta = Gdx.app.getGraphics().getDeltaTime();
			// Physics.
			world.step(delta, 6, 2);
			// Draw bodies.
			drawBodies();
		}
	}

	// Builds a closed ring of 50 static edges around the ring's center.
	private void createBoundary() {
		startX = 0.0f;
		// The ring starts at its bottom point, so its center is the body origin, which is the
		// ring's center.
		startY = -ringParams.getRadius();

		CirclePath path = new CirclePath(startX, startY, ringParams.getRadius());
		path.init(50);
		Vector2[] vertices = path.getVertices();

		// Each vertex joins the next, and the last one joins back to vertex 0, so 50 vertices give
		// 50 edges that close the ring.
		for (int i = 0; i < vertices.length; i++) {
			if (i != vertices.length - 1) {
				createEdge(vertices[i], vertices[i + 1]);
			} else {
				createEdge(vertices[0], vertices[i]);
			}
		}
	}

	public void createEdge(Vector2 start, Vector2 end) {
		BodyDef ground = new BodyDef();
		// Edge vertices are relative to this position, the ring center.
		ground.position.set(new Vector2(ringParams.getCenterX(), ringParams.getCenterY()));
		Body groundBody = world.createBody(ground);
		EdgeShape groundShape = new EdgeShape();
		groundShape.set(start, end);
		groundBody.createFixture(groundShape, 0.5f);
		groundShape.dispose();
	}

	/**
	 * 最早のボールを削除する。
	 */
	private void removeOldestBody() {
		synchronized (Box2dEffect.class) {
			// Only one ball goes per call, and only when more than 200 are held, so repeated
			// addBody calls top out at 201 balls.
			if (bodies.size() > 200) {
				removeBody(0);
			}
		}
	}

	private void removeAllBodies() {
		synchronized (Box2dEffect.class) {
			while (bodies.size() > 0) {
				removeBody(0);
			}
		}
	}

	/**
	 * bodyを描画する。
	 */
	private void drawBodies() {
		// Each ball gets its own begin/end pair. Its position is offset by radius on both axes
		// before it goes to ScreenVectors.centeredPosition with the pixel scale.
		for (int i = 0; i < bodies.size(); i++) {
			// Drawing.
			Body body = bodies.get(i);
			Vector2 pos = body.getPosition();
			Vector2 center = new Vector2(pos.x + radius, pos.y + radius);
			Vector2 vec = ScreenVectors.centeredPosition(center.x, center.y,
					new Vector2(radius * 2, radius * 2), PIXELS_PER_METER);
			batch.begin();
			batch.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
			batch.draw(texture, vec.x, vec.y, radius * 2 * PIXELS_PER_METER,
					radius * 2 * PIXELS_PER_METER);
			batch.end();
		}
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setRunning(boolean running) {
		this.running = running;
		if (!this.running) {
			removeAllBodies();
		}
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void release() {
		gravitySensor.release();
	}

	private void removeBody(int index) {
		Body body = bodies.remove(index);
		world.destroyBody(body);
		// Once the last ball is gone the accelerometer is unregistered; the next addBody registers
		// it again.
		if (bodies.size() == 0) {
			gravitySensor.stopSensor();
		}
	}

	public void addBody(boolean show) {
		// 新しいボールを作る。
		if (running) {
			// Trimming runs before this method takes the lock; removeOldestBody takes the same
			// lock itself.
			removeOldestBody();
			synchronized (Box2dEffect.class) {
				BodyDef bodyDef = new BodyDef();
				bodyDef.type = BodyDef.BodyType.DynamicBody;
				// New balls start at the ring center, the same point the edge bodies use, so they
				// begin inside the ring.
				bodyDef.position.set(new Vector2(ringParams.getCenterX(), ringParams
						.getCenterY()));
				Body body = world.createBody(bodyDef);
				body.setUserData(new ProgressState());
				body.setFixedRotation(false);
				CircleShape shape = new CircleShape();
				shape.setRadius(radius);
				FixtureDef fixtureDef = new FixtureDef();
				fixtureDef.shape = shape;
				fixtureDef.density = 1.5f;
				fixtureDef.friction = 0.3f;
				fixtureDef.restitution = 0.5f;
				body.createFixture(fixtureDef);
				shape.dispose();
				bodies.add(body);
			}
			gravitySensor.startSensor();
		}
	}

	private void setSensorEnabled(boolean enabled) {
		if (gravitySensor != null) {
			gravitySensor.setEnabled(enabled);
		}
	}

	public int getBodyCount() {
		return bodies.size();
	}

	public void clear() {
		removeAllBodies();
	}

}
